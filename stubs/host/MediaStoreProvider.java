// Stands in for the device's media store (the MediaStore provider, authority "media"), which the
// Robolectric host does not have. Each query scans the files really present under external storage
// into an in-memory table, then runs the caller's projection, selection, arguments and sort order on
// it. The app's manifest does not register it; the tests and the start command do.
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] IMAGE = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png",
            "gif", "image/gif", "webp", "image/webp", "bmp", "image/bmp", "heic", "image/heic"};
    private static final String[] VIDEO = {"mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska",
            "webm", "video/webm", "avi", "video/avi", "mov", "video/quicktime"};

    /** Ids stay with their files across scans; a newly seen file gets the next id, as on a device. */
    private final Map<String, Long> ids = new HashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        if (queryArgs == null) {
            return query(uri, projection, null, null, null);
        }
        String sort = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] columns = queryArgs.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sort == null && columns != null) {
            String direction = queryArgs.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : " ASC";
            sort = String.join(direction + ", ", columns) + direction;
        }
        String limit = queryArgs.containsKey(ContentResolver.QUERY_ARG_LIMIT) ? queryArgs.getInt(ContentResolver.QUERY_ARG_LIMIT)
                + " OFFSET " + queryArgs.getInt(ContentResolver.QUERY_ARG_OFFSET) : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        return select(uri, projection, queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        SQLiteDatabase db = scan(uri);
        try (Cursor cursor = db.query("media", projection, selection, selectionArgs, null, null, sortOrder, limit)) {
            MatrixCursor result = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            while (cursor.moveToNext()) {
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = cursor.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i) : type == Cursor.FIELD_TYPE_NULL ? null : cursor.getString(i);
                }
                result.addRow(row);
            }
            return result;
        } finally {
            db.close();
        }
    }

    /** Deletes the matching files, as the media store does, and returns how many went. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return uri.getLastPathSegment().matches("\\d+") && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Builds the table for a uri: content://media/VOLUME/images/media, .../video/media or .../file,
     * each optionally followed by an item id.
     */
    private SQLiteDatabase scan(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        String id = segments.size() > 2 && segments.get(segments.size() - 1).matches("\\d+") ? segments.get(segments.size() - 1) : null;
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, datetaken INTEGER, date_modified INTEGER,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER)");
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getPath().compareTo(b.getPath()));
        synchronized (ids) {
            for (File file : files) {
                if (!ids.containsKey(file.getPath())) {
                    ids.put(file.getPath(), ++lastId);
                }
            }
        }
        for (File file : files) {
            String mime = mimeType(file.getName());
            int mediaType = mime == null ? 0 : mime.startsWith("image/") ? 1 : 3;
            if (kind.equals("images") && mediaType != 1 || kind.equals("video") && mediaType != 3
                    || !kind.equals("images") && !kind.equals("video") && !kind.equals("file")) {
                continue;
            }
            long fileId = ids.get(file.getPath());
            if (id != null && fileId != Long.parseLong(id)) {
                continue;
            }
            File parent = file.getParentFile();
            String name = file.getName();
            ContentValues row = new ContentValues();
            row.put("_id", fileId);
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", parent.getName());
            row.put("date_added", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("mime_type", mime);
            row.put("media_type", mediaType);
            row.put("_size", file.length());
            db.insert("media", null, row);
        }
        return db;
    }

    /** Collects the files, skipping hidden ones and folders that hold a .nomedia file. */
    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String[] table : new String[][]{IMAGE, VIDEO}) {
            for (int i = 0; i < table.length; i += 2) {
                if (table[i].equals(extension)) {
                    return table[i + 1];
                }
            }
        }
        return null;
    }
}

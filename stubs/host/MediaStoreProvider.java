// Stands in for the device's media store (the MediaStore provider, authority "media"), which the
// Robolectric host does not have. Each query scans the files really present under external storage
// into an in-memory table, then runs the caller's projection, selection, arguments and sort order on
// it; the app writes nothing to the store. The app's manifest does not register it; the tests and the start command do.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = scan(uri);
        try (Cursor cursor = db.query("media", projection, selection, selectionArgs, null, null, sortOrder)) {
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

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
        return null;
    }

    /** Builds the table for a uri: content://media/VOLUME/images/media, .../video/media or .../file. */
    private SQLiteDatabase scan(Uri uri) {
        String kind = uri.getPathSegments().get(1);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " date_added INTEGER, datetaken INTEGER, date_modified INTEGER, mime_type TEXT, _size INTEGER)");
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
            if (kind.equals("images") && (mime == null || !mime.startsWith("image/"))
                    || kind.equals("video") && (mime == null || !mime.startsWith("video/"))) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_id", ids.get(file.getPath()));
            row.put("_data", file.getPath());
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("date_added", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("mime_type", mime);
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

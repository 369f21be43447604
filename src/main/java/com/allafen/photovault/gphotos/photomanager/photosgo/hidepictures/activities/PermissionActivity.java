/*
 * Asks for media access and moves on to the gallery once every permission is held. getPermissions
 * supplies the same list to both the request and the check, so the two stay in step. The result is
 * judged by asking the system about each permission again, not by reading grantResults. Once all
 * are held, the screen starts MainActivity and finishes, so Back does not return to it.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;

/**
 * Asks for the media permission (pictures and videos from API 33, storage below) and opens the
 * gallery home once it is granted. A refusal is explained and the button asks again.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Identifies this screen's request, so the result callback can ignore any other request.
     */
    static final int PERMISSION_REQUEST = 100;

    TextView permission_text;
    Button permission_allow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permission_text = (TextView) findViewById(R.id.permission_text);
        permission_allow = (Button) findViewById(R.id.permission_allow);
        permission_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap makes a new system request, which is how asking again after a refusal
                // works.
                ActivityCompat.requestPermissions(PermissionActivity.this, getPermissions(), PERMISSION_REQUEST);
            }
        });
    }

    static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        // Below API 33, the storage pair is requested instead of the media permissions.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // A single missing permission shows the refusal text and keeps the user here.
        for (String permission : getPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permission_text.setText(R.string.gallery_permission_denied);
                return;
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack.
        finish();
    }
}

/*
 * Runs one fingerprint scan and routes its outcome: the caller builds this callback with a
 * Context, then calls startAuth with the manager, crypto object, an OnItem listener and a
 * CancellationSignal. The system then calls back here. A success is forwarded to the listener, a
 * non-matching finger shows a toast, and errors and help messages are ignored.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Fim_fingerPrintUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;

public class Finger_FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private Context context;
    private CancellationSignal cancellationSignal;
    OnItem item;

    public Finger_FingerprintHandler(Context context) {
        this.context = context;
    }

    /**
     * The listener and signal are stored before the permission check, so they are kept even when
     * no scan starts; the caller can later cancel through the same signal it passed in.
     */
    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject, OnItem item, CancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
        this.item = item;
        // Without the permission no scan starts and no callback ever fires.
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fingerprintManager.authenticate(cryptoObject, this.cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationFailed() {
        // Uses the stored Context for both the string lookup and the toast, so that Context must
        // still be usable when a finger is rejected.
        Toast.makeText(context, context.getString(R.string.authentication_failed),
                    Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The item is never null-checked here; it is always set because authenticate is only
        // reached from startAuth after the item is assigned.
        item.onItemClick(result);
    }

    public interface OnItem {
        void onItemClick(FingerprintManager.AuthenticationResult result);
    }
}

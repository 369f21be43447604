// Stands in for the Reprint fingerprint library, which is not served here. The app only initializes
// it; the application context is kept, as the library does, for later fingerprint use.
package com.github.ajalt.reprint.core;

import android.content.Context;

public class Reprint {

    private static Context context;

    public static void initialize(Context context) {
        Reprint.context = context.getApplicationContext();
    }
}

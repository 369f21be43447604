// Stands in for the LitePal ORM, which is not served here. The app only initializes it; the
// application context is kept, as the library does, for later database use.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}

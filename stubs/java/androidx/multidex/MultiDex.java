// Stand-in for androidx.multidex (not served by Maven Central): the runtimes this app runs on load
// every dex file themselves, so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}

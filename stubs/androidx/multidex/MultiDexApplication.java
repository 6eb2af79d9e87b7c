// Stand-in for androidx's MultiDexApplication: the runtime here loads all classes, so it is a plain
// Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

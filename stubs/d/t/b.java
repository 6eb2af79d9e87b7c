// Stand-in for androidx's MultiDexApplication: the runtime here loads all classes, so it is a plain
// Application.
package d.t;

import android.app.Application;

public class b extends Application {
}

// Stand-in for Branch's React Native module, a link-attribution service: getAutoInstance starts
// the one session of the app, which has no server to report to here.
package io.branch.rnbranch;

import android.content.Context;

public class RNBranchModule {
  private static RNBranchModule instance;

  private RNBranchModule(Context context) {
  }

  /**
   * Only keeps one instance here; Branch's module initializes the Branch SDK in this call.
   */
  public static RNBranchModule getAutoInstance(Context context) {
    if (instance == null) {
      instance = new RNBranchModule(context.getApplicationContext());
    }
    return instance;
  }
}

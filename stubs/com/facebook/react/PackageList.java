// Stand-in for React Native's generated PackageList: no packages are autolinked here, so
// getPackages() gives a new, empty, mutable list for the app to add its own packages to.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
  public PackageList(ReactNativeHost host) {
  }

  public List<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}

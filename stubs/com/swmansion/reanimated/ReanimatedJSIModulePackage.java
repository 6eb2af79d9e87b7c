// Stand-in for Reanimated's JSI module package. Its modules live in JS, which does not run here.
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;

/**
 * Provides no JSI modules, unlike Reanimated's package.
 */
public class ReanimatedJSIModulePackage implements JSIModulePackage {
}

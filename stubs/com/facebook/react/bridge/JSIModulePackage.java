// Stand-in for React Native's JSIModulePackage: a package of JSI modules handed to the host.
package com.facebook.react.bridge;

public interface JSIModulePackage {
}

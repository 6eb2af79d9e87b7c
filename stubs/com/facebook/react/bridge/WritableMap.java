// Stand-in for React Native's WritableMap: a JS object that Java fills in.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends ReadableMap {
  public WritableMap() {
    super(new HashMap<>());
  }

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putInt(String key, int value) {
    values.put(key, value);
  }
}

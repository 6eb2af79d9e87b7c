// Stand-in for React Native's Arguments: makes JS maps and turns them into Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }

  /** Strings, booleans and nulls as they are, numbers as doubles, nested objects as Bundles. */
  @SuppressWarnings("unchecked")
  public static Bundle toBundle(ReadableMap map) {
    if (map == null) {
      return null;
    }
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Object> entry : map.values.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value == null || value instanceof String) {
        bundle.putString(key, (String) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else if (value instanceof Number) {
        bundle.putDouble(key, ((Number) value).doubleValue());
      } else if (value instanceof Map) {
        bundle.putBundle(key, toBundle(new ReadableMap((Map<String, ?>) value)));
      } else {
        // Lists reach here and throw, unlike React Native, which stores arrays in the Bundle.
        throw new IllegalArgumentException("Could not convert " + key);
      }
    }
    return bundle;
  }
}

// Stand-in for React Native's ReadableMap: a JS object as it reaches Java, over a Java map whose
// values are strings, numbers, booleans, nulls, lists and maps.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadableMap {
  final Map<String, Object> values;

  public ReadableMap(Map<String, ?> values) {
    this.values = new HashMap<>(values);
  }

  public String getString(String key) {
    return (String) values.get(key);
  }

  public ReadableArray getArray(String key) {
    return new ReadableArray((List<?>) values.get(key));
  }

  @Override
  public String toString() {
    return values.toString();
  }
}

// Stand-in for React Native's ReadableArray: a JS array as it reaches Java, over a Java list whose
// items are strings, numbers, booleans, nulls, lists and maps.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadableArray {
  private final List<?> items;

  public ReadableArray(List<?> items) {
    this.items = items;
  }

  public int size() {
    return items.size();
  }

  public String getString(int index) {
    return (String) items.get(index);
  }

  public ReadableArray getArray(int index) {
    // A null item gives a wrapper over null, whose size() throws; React Native returns null.
    return new ReadableArray((List<?>) items.get(index));
  }

  @SuppressWarnings("unchecked")
  public ReadableMap getMap(int index) {
    // A null item throws here; React Native returns null.
    return new ReadableMap((Map<String, ?>) items.get(index));
  }

  /** A copy in which nested arrays are ArrayLists and nested objects HashMaps. */
  @SuppressWarnings("unchecked")
  public ArrayList<Object> toArrayList() {
    return (ArrayList<Object>) copy(items);
  }

  private static Object copy(Object value) {
    if (value instanceof List) {
      ArrayList<Object> list = new ArrayList<>();
      for (Object item : (List<?>) value) {
        list.add(copy(item));
      }
      return list;
    }
    if (value instanceof Map) {
      HashMap<String, Object> map = new HashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        map.put((String) entry.getKey(), copy(entry.getValue()));
      }
      return map;
    }
    return value;
  }

  @Override
  public String toString() {
    return items.toString();
  }
}

/*
 * Holds one column header's name, which the adapter shows or loads as a logo URL.
 */
package com.sydaren.app.RNTableView;

public class ColumnHeader {
  private String name = "column name";

  public ColumnHeader(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

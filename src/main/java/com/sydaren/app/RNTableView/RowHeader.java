/*
 * Holds one row header's name, which the adapter loads as a product image URL.
 */
package com.sydaren.app.RNTableView;

public class RowHeader {
  private String name = "row name";

  public RowHeader(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

/*
 * Holds one table column's header, cell and text colours as colour strings, defaulting to white,
 * white and black.
 */
package com.sydaren.app.RNTableView;

public class ColorScheme {
  private String headerColor = "#ffffff";
  private String cellColor = "#ffffff";
  private String textColor = "#000000";

  /**
   * A null argument keeps the default, while a non-null string is stored as given and must later
   * parse with Color.parseColor.
   */
  public ColorScheme(String headerColor, String cellColor, String textColor, boolean isPriceData) {
    this.cellColor = (cellColor == null) ? "#ffffff" : cellColor;
    this.headerColor = (headerColor == null) ? this.headerColor : headerColor;
    this.textColor = (textColor == null) ? this.textColor : textColor;
  }

  public String getHeaderColor() {
    return this.headerColor;
  }

  public String getCellColor() {
    return this.cellColor;
  }

  public String getTextColor() { return this.textColor; }

}

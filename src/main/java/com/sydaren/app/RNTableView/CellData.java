/*
 * Holds one table cell's text, optional location and logo URLs, set once in a constructor and read
 * through getters.
 */
package com.sydaren.app.RNTableView;

import java.util.List;

public class CellData {
  private String text;
  private String location;
  private List<String> logoUrls;

  public CellData(String text, List<String> logoUrls) {
    // The two-argument form stores an empty location, which the adapter treats as no location.
    this(text, logoUrls, "");

  }

  public CellData(String text, List<String> logoUrls, String location) {
    this.text = text;
    this.logoUrls = logoUrls;
    this.location = location;
  }

  public String getText() {
    return text;
  }
  public String getLocation() {
    return location;
  }
  public List<String> getLogoUrls() {
    return logoUrls;
  }

}

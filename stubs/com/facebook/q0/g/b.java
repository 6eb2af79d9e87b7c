// Stand-in for Fresco's drawee hierarchy builder: u(resources) makes one, z(id) sets the image
// shown where an image fails to load.
package com.facebook.q0.g;

import android.content.res.Resources;

public class b {
  public int failureImageId;

  public static b u(Resources resources) {
    return new b();
  }

  public b z(int failureImageId) {
    this.failureImageId = failureImageId;
    return this;
  }
}

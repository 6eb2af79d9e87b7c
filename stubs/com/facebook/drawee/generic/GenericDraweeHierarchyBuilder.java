// Stand-in for Fresco's drawee hierarchy builder: newInstance(resources) makes one,
// setFailureImage(id) sets the image shown where an image fails to load.
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class GenericDraweeHierarchyBuilder {
  /**
   * Fresco's builder has no such public field.
   */
  public int failureImageId;

  public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
    return new GenericDraweeHierarchyBuilder();
  }

  public GenericDraweeHierarchyBuilder setFailureImage(int failureImageId) {
    this.failureImageId = failureImageId;
    return this;
  }
}

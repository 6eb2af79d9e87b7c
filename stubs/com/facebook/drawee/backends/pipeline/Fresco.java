// Stand-in for Fresco's initializer: initialize(context) sets the image pipeline up. Images here are
// loaded by the gallery stand-in itself, so there is nothing more to prepare.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
  public static void initialize(Context context) {
  }
}

// Stand-in for Fresco's initializer: c(context) sets the image pipeline up. Images here are
// loaded by the gallery stand-in itself, so there is nothing more to prepare.
package com.facebook.q0.b.a;

import android.content.Context;

public class c_2 {
  public static void c(Context context) {
  }
}

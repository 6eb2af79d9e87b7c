// Stand-in for the Facebook SDK's callback manager; a.a() makes one. Nothing is routed through it.
package com.facebook;

public interface f_2 {
  class a {
    public static f_2 a() {
      return new f_2() {
      };
    }
  }
}

// Stand-in for androidx's ResourcesCompat: getFont loads a font resource.
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public class ResourcesCompat {
  public static Typeface getFont(Context context, int id) {
    // Needs API 26, unlike androidx.
    return context.getResources().getFont(id);
  }
}

// Stand-in for androidx's NotificationManagerCompat: from(context) gives one;
// areNotificationsEnabled() tells whether the user lets the app post notifications, as the system's
// NotificationManager says.
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
  private final NotificationManager notificationManager;

  private NotificationManagerCompat(Context context) {
    notificationManager = context.getSystemService(NotificationManager.class);
  }

  public static NotificationManagerCompat from(Context context) {
    return new NotificationManagerCompat(context);
  }

  public boolean areNotificationsEnabled() {
    // Unlike androidx, this stub has no fallback below API level 24.
    return notificationManager.areNotificationsEnabled();
  }
}

// Stand-in for androidx's NotificationCompat: its Builder and styles build a real
// android.app.Notification through the platform's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
  public static class Builder {
    private final Notification.Builder builder;

    public Builder(Context context, String channelId) {
      builder = new Notification.Builder(context, channelId);
    }

    public Builder setColor(int color) {
      builder.setColor(color);
      return this;
    }

    public Builder setSmallIcon(int icon) {
      builder.setSmallIcon(icon);
      return this;
    }

    public Builder setContentTitle(CharSequence title) {
      builder.setContentTitle(title);
      return this;
    }

    public Builder setContentText(CharSequence text) {
      builder.setContentText(text);
      return this;
    }

    public Builder setAutoCancel(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    public Builder setContentIntent(PendingIntent intent) {
      builder.setContentIntent(intent);
      return this;
    }

    public Builder setDeleteIntent(PendingIntent intent) {
      builder.setDeleteIntent(intent);
      return this;
    }

    public Builder setLargeIcon(Bitmap icon) {
      builder.setLargeIcon(icon);
      return this;
    }

    @SuppressWarnings("deprecation")
    public Builder setSound(Uri sound) {
      builder.setSound(sound);
      return this;
    }

    /**
     * Passing null throws here, because the wrapped platform style is read at once. androidx's
     * NotificationCompat.Builder accepts null and treats it as no style.
     */
    public Builder setStyle(Style style) {
      builder.setStyle(style.style);
      return this;
    }

    public Notification build() {
      return builder.build();
    }
  }

  public abstract static class Style {
    final Notification.Style style;

    Style(Notification.Style style) {
      this.style = style;
    }
  }

  public static class BigPictureStyle extends Style {
    public BigPictureStyle() {
      super(new Notification.BigPictureStyle());
    }

    public BigPictureStyle bigPicture(Bitmap picture) {
      ((Notification.BigPictureStyle) style).bigPicture(picture);
      return this;
    }

    public BigPictureStyle bigLargeIcon(Bitmap icon) {
      ((Notification.BigPictureStyle) style).bigLargeIcon(icon);
      return this;
    }

    public BigPictureStyle setSummaryText(CharSequence summary) {
      ((Notification.BigPictureStyle) style).setSummaryText(summary);
      return this;
    }

    public BigPictureStyle setBigContentTitle(CharSequence title) {
      ((Notification.BigPictureStyle) style).setBigContentTitle(title);
      return this;
    }
  }

  public static class InboxStyle extends Style {
    public InboxStyle() {
      super(new Notification.InboxStyle());
    }

    public InboxStyle addLine(CharSequence line) {
      ((Notification.InboxStyle) style).addLine(line);
      return this;
    }

    public InboxStyle setBigContentTitle(CharSequence title) {
      ((Notification.InboxStyle) style).setBigContentTitle(title);
      return this;
    }
  }

  public static class BigTextStyle extends Style {
    public BigTextStyle() {
      super(new Notification.BigTextStyle());
    }

    public BigTextStyle bigText(CharSequence text) {
      ((Notification.BigTextStyle) style).bigText(text);
      return this;
    }
  }
}

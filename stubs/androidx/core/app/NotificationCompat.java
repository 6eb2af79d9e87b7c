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

    public Builder h(int color) {
      builder.setColor(color);
      return this;
    }

    public Builder u(int icon) {
      builder.setSmallIcon(icon);
      return this;
    }

    public Builder k(CharSequence title) {
      builder.setContentTitle(title);
      return this;
    }

    public Builder j(CharSequence text) {
      builder.setContentText(text);
      return this;
    }

    public Builder f(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    public Builder i(PendingIntent intent) {
      builder.setContentIntent(intent);
      return this;
    }

    public Builder m(PendingIntent intent) {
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

    public Builder setStyle(Style style) {
      builder.setStyle(style.style);
      return this;
    }

    public Notification b() {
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
    private final Notification.BigPictureStyle bigPicture;

    public BigPictureStyle() {
      this(new Notification.BigPictureStyle());
    }

    private BigPictureStyle(Notification.BigPictureStyle bigPicture) {
      super(bigPicture);
      this.bigPicture = bigPicture;
    }

    public BigPictureStyle h(Bitmap picture) {
      bigPicture.bigPicture(picture);
      return this;
    }

    public BigPictureStyle g(Bitmap icon) {
      bigPicture.bigLargeIcon(icon);
      return this;
    }

    public BigPictureStyle j(CharSequence summary) {
      bigPicture.setSummaryText(summary);
      return this;
    }

    public BigPictureStyle i(CharSequence title) {
      bigPicture.setBigContentTitle(title);
      return this;
    }
  }

  public static class InboxStyle extends Style {
    private final Notification.InboxStyle inbox;

    public InboxStyle() {
      this(new Notification.InboxStyle());
    }

    private InboxStyle(Notification.InboxStyle inbox) {
      super(inbox);
      this.inbox = inbox;
    }

    public InboxStyle g(CharSequence line) {
      inbox.addLine(line);
      return this;
    }

    public InboxStyle h(CharSequence title) {
      inbox.setBigContentTitle(title);
      return this;
    }
  }

  public static class BigTextStyle extends Style {
    private final Notification.BigTextStyle bigText;

    public BigTextStyle() {
      this(new Notification.BigTextStyle());
    }

    private BigTextStyle(Notification.BigTextStyle bigText) {
      super(bigText);
      this.bigText = bigText;
    }

    public BigTextStyle g(CharSequence text) {
      bigText.bigText(text);
      return this;
    }
  }
}

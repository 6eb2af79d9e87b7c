/*
 * Application entry point that configures the React Native host and does process-wide setup at
 * startup. The host combines the autolinked package list with three app packages, uses
 * Reanimated's JSI module package, loads the "index" JavaScript entry and turns developer support
 * off. onCreate initializes Fresco and SoLoader, creates the notification channel whose ID is
 * MyFirebaseMessagingService.DEFAULT_CHANNEL_ID, and starts Branch. A single static Facebook
 * CallbackManager is shared through getCallbackManager.
 */
package com.sydaren.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.sydaren.app.RNTableView.TableViewPackage;
import com.sydaren.app.notifications.MyFirebaseMessagingService;
import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.soloader.SoLoader;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.branch.rnbranch.RNBranchModule;

import java.util.List;

public class MainApplication extends MultiDexApplication implements ReactApplication, OnCompleteListener {

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // With developer support off, the host runs the bundled JavaScript instead of loading it
          // from a development server.
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();

          // App packages are appended after the autolinked ones; AppReactPackage is the one that
          // provides the FCM and Analytics modules.
          packages.add(new TableViewPackage());
          packages.add(new AppReactPackage());
          packages.add(new AdditionalReactPackage());
          return packages;
        }

        @Override
        protected JSIModulePackage getJSIModulePackage() {
          return new ReanimatedJSIModulePackage();
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  /**
   * Created when the class loads, so every caller of getCallbackManager in the process gets the
   * same instance.
   */
  private static CallbackManager sCallbackManager = CallbackManager.Factory.create();

  protected static CallbackManager getCallbackManager() {
    return sCallbackManager;
  }

  private void createNotificationChannel(CharSequence name, String description, String channelId, int importance) {
    // Create the NotificationChannel, but only on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelId, name, importance);
      channel.setDescription(description);
      // Register the channel with the system
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      // If a channel with this ID already exists, the system keeps its importance and only updates
      // name and description, so repeating this on every start is harmless.
      notificationManager.createNotificationChannel(channel);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Fresco.initialize(this);
    SoLoader.init(this, false);
    initFlipper(this);

    // Runs on every process start so that the channel exists before any message tries to post a
    // notification on it.
    createNotificationChannel("General Alerts", "Alerts on news and updates", MyFirebaseMessagingService.DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
    RNBranchModule.getAutoInstance(this);
  }

  private static void initFlipper(Context context) {}

  @Override
  public void onComplete(Task task) {
    // Only prints whether the task succeeded; the result itself is not read.
    if (task.isSuccessful()) {
      System.out.println("SUCCESS");
    } else {
      System.out.println("EROR");
    }
  }
}

/*
 * Exposes Firebase Cloud Messaging and notification settings to JavaScript as promise-returning
 * methods. Most methods first require a current Activity and reject with NO_ACTIVITY_ERROR when
 * there is none; the topic subscribe and unsubscribe methods skip that check. A CONFIG_STALE flag
 * in the default shared preferences is read by isConfigStale and cleared by setConfigUnstale; this
 * module never sets it to true. Token and topic calls start asynchronous Firebase tasks, and each
 * promise settles in its completion listener.
 */
package com.sydaren.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FCMModule extends ReactContextBaseJavaModule {

    //
    // Constants
    //

    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
    public static final String NO_ACTIVITY_ERROR = "NO_ACTIVITY_ERROR";

    private static final String TAG = "RCT-FCM";
    private ReactApplicationContext reactContext;
    /**
     * The app's default preferences, so any other code using the CONFIG_STALE key reads and writes
     * the same value.
     */
    private SharedPreferences mSharedPreferences;

    //
    // Constructor
    //

    public FCMModule (ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(reactContext);
    }

    @Override
    public String getName() {
        return "FCM";
    }

    @ReactMethod
    public void getToken(final Promise promise) {

        // The activity is only checked for presence; the token request itself does not use it.
        Activity activity = getCurrentActivity();

        if (activity == null) {
            // Rejects with TAG as the error code and the constant as the message, so JavaScript
            // sees code "RCT-FCM".
            promise.reject(TAG, NO_ACTIVITY_ERROR);
            return;
        }

        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the task's exception is not passed on; JavaScript always gets
                        // the same fixed message.
                        if (task.isSuccessful()) {
                            String deviceToken = task.getResult();
                            System.out.println("Device Token received");
                            promise.resolve(deviceToken);
                        } else {
                            promise.reject("Error", "Request for token failed");
                        }
                    }
                });
    }

    @ReactMethod
    public void isConfigStale (Promise promise) {

        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject(TAG, NO_ACTIVITY_ERROR);
            return;
        }

        // A key that has never been written reads as false, i.e. not stale.
        boolean isStale = mSharedPreferences.getBoolean("CONFIG_STALE",false);
        promise.resolve(isStale);
    }

    @ReactMethod
    public void isNotificationEnabled(final Promise promise) {

        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject(TAG, NO_ACTIVITY_ERROR);
            return;
        }

        // Uses the application context, so the answer reflects the app-wide notification switch
        // regardless of which activity is showing.
        promise.resolve(NotificationManagerCompat.from(reactContext).areNotificationsEnabled());
    }

    @ReactMethod
    public void navToAppSettings(final Promise promise) {

        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject(TAG, NO_ACTIVITY_ERROR);
            return;
        }

        // Open the app's details page in the system settings
        Intent intent = new Intent();
        // Builds a "package:<name>" URI so the system opens the details page of this app.
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);

        // startActivity returns at once, so this resolves with the state before the user has
        // changed anything on the settings page.
        promise.resolve(NotificationManagerCompat.from(reactContext).areNotificationsEnabled());
    }

    @ReactMethod
    public void requestPermission(final Promise promise) {

        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject(TAG, NO_ACTIVITY_ERROR);
            return;
        }

        // Performs the same steps as navToAppSettings: it opens the settings page and resolves
        // with the current notification state.
        System.out.println("requestPermission");

        // Open the app's details page in the system settings
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);

        promise.resolve(NotificationManagerCompat.from(reactContext).areNotificationsEnabled());
    }

    @ReactMethod
    public void setConfigUnstale (Promise promise) {

        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject(TAG, NO_ACTIVITY_ERROR);
            return;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following isConfigStale already returns false.
        editor.putBoolean("CONFIG_STALE", false).apply();
        promise.resolve(true);
    }

    @ReactMethod
    public void subscribeToTopic(final String topic, final Promise promise) {
        // Settles only when Firebase finishes the subscription task; true means the topic
        // subscription succeeded.
        FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            promise.resolve(true);
                        }
                        else {
                            promise.reject("Fail to subscribe to topic");
                        }
                    }
                });
    }

    @ReactMethod
    public void unsubscribeFromTopic(final String topic, final Promise promise) {
        FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    // Same flow as subscribeToTopic, resolving true once the unsubscribe task
                    // succeeds.
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            promise.resolve(true);
                        }
                        else {
                            promise.reject("Fail to unsubscribe to topic");
                        }
                    }
                });
    }
}

/*
 * Sends analytics calls from JavaScript to both Firebase Analytics and the Facebook app event
 * logger, and reports which app installed this package. The Facebook logger is created in the
 * constructor, but the Firebase instance is fetched only in onHostResume. Until the host first
 * resumes, every Firebase-backed method does nothing at all rather than failing or queueing the
 * call. logEvent converts the JavaScript parameter map once and hands the same name and Bundle to
 * both back ends.
 */
package com.sydaren.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private static final String TAG = "RCTAnalytics";
    /**
     * Null until onHostResume runs; each method that uses it checks for null and skips the call
     * instead of throwing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private ReactApplicationContext context;

    private final AppEventsLogger mLogger;
    private PackageManager packageManager;

    public AnalyticsModule(final ReactApplicationContext reactContext) {
        super(reactContext);
        // This registration is what makes onHostResume run, and that is the only place
        // mFirebaseAnalytics is assigned.
        reactContext.addLifecycleEventListener(this);

        /**
         * Initialize the Facebook event logger
         */
        mLogger = AppEventsLogger.newLogger(reactContext);
        packageManager = reactContext.getPackageManager();
        context = reactContext;
    }

    @ReactMethod
    public void getInstallerPackageName(Promise promise) {
        if (packageManager == null) {
            promise.reject("PackageManager is null");
        } else {
            // Looks up the installer of this app's own package; the resolved value can be null
            // when the system does not know the installer.
            promise.resolve(packageManager.getInstallerPackageName(context.getPackageName()));
        }
    }

    @Override
    public String getName() {
        return "Analytics";
    }

    @ReactMethod
    public void logEvent(final String name, final ReadableMap params) {
        // Converted once so Firebase and Facebook receive identical parameters for the same event.
        final Bundle bundle = Arguments.toBundle(params);

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(name, bundle);
        }

        if (mLogger != null) {
            mLogger.logEvent(name, bundle);
        }
    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Fetch a FirebaseAnalytics component
     */
    @Override
    public void onHostResume() {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics
                .getInstance(getReactApplicationContext());
    }

    @ReactMethod
    public void setAnalyticsCollectionEnabled (final boolean enabled) {
        // A toggle sent before the first resume is dropped, not applied later.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
        }
    }

    @ReactMethod
    public void setScreenName(final String name) {
        if (mFirebaseAnalytics != null) {

            // setCurrentScreen needs an Activity and the main thread, while bridge methods run on
            // a background thread, so the call is posted with runOnUiThread; with no current
            // activity the screen name is lost.
            final Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFirebaseAnalytics.setCurrentScreen(activity, name, null);
                    }
                });
            }
        }
    }

    @ReactMethod
    public void setUserId(final String id) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserId(id);
        }
    }

    @ReactMethod
    public void setUserProperty(final String name, final String value) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(name, value);
        }
    }
}

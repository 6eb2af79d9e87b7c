package com.sydaren.app;

import com.facebook.react.ReactActivity;

/**
 * The launcher and the target of notification deep links; it hosts the React Native app.
 */
public class MainActivity extends ReactActivity {
}

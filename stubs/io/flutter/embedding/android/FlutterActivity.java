package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for the Flutter engine's host activity: a plain Activity.
 */
public class FlutterActivity extends Activity {
}

package com.beltara.android;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The app's root activity, the one that hosts Flutter.
 */
public class FlutterRootActivity extends FlutterActivity {
}

package com.beltara.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the app from a link as Android does:
 * mvn -q test -Dtest=LinkLaunchExample -Duri="beltara://app/course/studyplan/" [-Drunning=true]
 * launches PushDispatchActivity with the link as its data (-Drunning=true: FlutterRootActivity is
 * already the base of a running task) and prints each intent it started and whether it finished.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkLaunchExample {

    /** Makes FlutterRootActivity the base of a running task, as when the app already runs. */
    static void runRootTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only baseActivity is filled in, and this is the single task the ActivityManager reports.
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), FlutterRootActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Launches PushDispatchActivity as Android does for a link (null: no link); as on Android, an
     * intent that resolves to no activity throws ActivityNotFoundException.
     */
    static PushDispatchActivity launch(String uri) {
        // With this set, an intent that resolves to nothing throws ActivityNotFoundException, as
        // on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent link = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        // setup() runs create, start and resume, so the activity has dispatched before this
        // returns.
        return Robolectric.buildActivity(PushDispatchActivity.class, link).setup().get();
    }

    @Test
    public void run() {
        // Boolean.getBoolean is true only when the property is "true", ignoring case.
        if (Boolean.getBoolean("running")) {
            runRootTask();
        }
        String uri = System.getProperty("uri");
        PushDispatchActivity activity = launch(uri);

        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity pops the latest start first, so inserting at index 0 restores
        // start order.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        System.out.println("link: " + uri);
        for (Intent intent : started) {
            // An intent without a component is printed as such rather than dereferenced.
            System.out.println("started: " + (intent.getComponent() == null ? "no component" : intent.getComponent().getClassName())
                    + ", flags 0x" + Integer.toHexString(intent.getFlags()) + ", data " + intent.getData());
        }
        System.out.println(started.size() + " started; finished: " + activity.isFinishing());
    }
}

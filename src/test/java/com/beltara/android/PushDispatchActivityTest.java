package com.beltara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PushDispatchActivityTest {

    private PushDispatchActivity launch(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        return Robolectric.buildActivity(PushDispatchActivity.class, link).setup().get();
    }

    @Test
    public void routedPathStartsTheRootInANewTaskThenTheRoutedIntent() {
        PushDispatchActivity activity = launch("beltara://app/course/studyplan/");
        ShadowActivity shadow = shadowOf(activity);
        Intent routed = shadow.getNextStartedActivity();
        assertNull(routed.getComponent());
        Intent root = shadow.getNextStartedActivity();
        assertEquals(FlutterRootActivity.class.getName(), root.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, root.getFlags());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runningRootGetsOnlyTheRoutedIntent() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), FlutterRootActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(task));

        PushDispatchActivity activity = launch("beltara://app/homework?is_overtake_course=1");
        ShadowActivity shadow = shadowOf(activity);
        assertNull(shadow.getNextStartedActivity().getComponent());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPathNoPathAndNoLinkStartNothingAndFinish() {
        for (String uri : new String[]{"beltara://app/product/top/favorable", "beltara://app", "beltara:app", null}) {
            PushDispatchActivity activity = launch(uri);
            assertNull(uri, shadowOf(activity).getNextStartedActivity());
            assertTrue(uri, activity.isFinishing());
        }
    }
}

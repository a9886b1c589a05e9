/*
 * Checks how PushDispatchActivity routes a link, launched through LinkLaunchExample.launch. A
 * known path opens FlutterRootActivity with the link, and first starts the root in a new task
 * unless runRootTask() has made it a running task's base. Any other link, or none, starts nothing.
 * In every case the activity finishes itself.
 */
package com.beltara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PushDispatchActivityTest {

    @Test
    public void routedPathStartsTheRootInANewTaskThenTheRoutedIntent() {
        PushDispatchActivity activity = LinkLaunchExample.launch("beltara://app/course/studyplan/");
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity gives the most recent start first, so the routed intent comes out
        // before the root intent that was started ahead of it.
        Intent routed = shadow.getNextStartedActivity();
        assertEquals(FlutterRootActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("beltara://app/course/studyplan/", routed.getDataString());
        Intent root = shadow.getNextStartedActivity();
        assertEquals(FlutterRootActivity.class.getName(), root.getComponent().getClassName());
        // The flags must be exactly NEW_TASK, with no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, root.getFlags());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runningRootGetsOnlyTheRoutedIntent() {
        // With the root already the base of a running task, only the routed intent is started, and
        // it keeps the query string.
        LinkLaunchExample.runRootTask();
        PushDispatchActivity activity = LinkLaunchExample.launch("beltara://app/homework?is_overtake_course=1");
        ShadowActivity shadow = shadowOf(activity);
        Intent routed = shadow.getNextStartedActivity();
        assertEquals(FlutterRootActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("beltara://app/homework?is_overtake_course=1", routed.getDataString());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPathNoPathAndNoLinkStartNothingAndFinish() {
        // The cases are an unknown path, a link with no path, an opaque link with no "//", and no
        // link at all; the uri labels each assertion, so a failure names its case.
        for (String uri : new String[]{"beltara://app/product/top/favorable", "beltara://app", "beltara:app", null}) {
            PushDispatchActivity activity = LinkLaunchExample.launch(uri);
            assertNull(uri, shadowOf(activity).getNextStartedActivity());
            assertTrue(uri, activity.isFinishing());
        }
    }
}

/*
 * Drives StartActivity through Robolectric across three launches in one test, so whatever the
 * first launch stores decides where the second one goes. AppRun sets things up and lets time pass,
 * and AppRun.next hands back the activities a screen started, in order. On the first launch,
 * StartActivity must start a GuideActivity and a MainActivity and then be finishing. MainActivity
 * in turn must start OneRegActivity, show its three tab labels and hold a MainLeftFragment under
 * R.id.main_left_fragment. The second launch must go straight to MainActivity, and a copy created
 * with FLAG_ACTIVITY_BROUGHT_TO_FRONT must finish by itself.
 */
package com.example.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.c.activity.GuideActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.OneRegActivity;
import com.example.c.activity.StartActivity;
import com.example.c.fragment.MainLeftFragment;
import com.example.cxd.c.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstRunShowsTheGuideOverTheMainScreenThenLaterRunsGoStraightThere() {
        AppRun.server();
        AppRun.grantAll();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRun.idleFor(1000);
        // started last, so the guide comes first and sits on top of the main screen
        Activity guide = AppRun.next(start);
        MainActivity main = AppRun.next(start);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(start.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(OneRegActivity.class.getName()));
        // the main screen: its three tabs, and the drawer with the log-in entry
        AppRun.waitFor(() -> AppRun.visibleTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("道路救援", "维修保养", "报废回收")));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_left_fragment) instanceof MainLeftFragment);
        guide.finish();

        // This runs in the same test process, so anything the first run stored is still there when
        // this launch decides where to go.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRun.idleFor(1000);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A null here means MainActivity was the only activity this launch started, so the guide
        // was skipped.
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        // brought to the front again from the launcher: the new copy closes at once
        Intent front = new Intent(AppRun.app(), StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(StartActivity.class, front).create().destroy().get().isFinishing());
    }
}

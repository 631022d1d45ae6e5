/*
 * Checks a cold start the way the home screen does it. The manifest's launcher intent opens
 * StartActivity, which must then start MainActivity with a fade in and fade out. Once built from
 * that intent, MainActivity must show its bottom navigation.
 */
package fr.torvebex.maxence.smartbin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a phone does, from the launcher entry of its manifest, and follows the splash
 * screen to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenOpensMainActivityWithFade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the activity marked as launcher in the manifest, so the
        // test fails if that entry no longer points at StartActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));

        ShadowActivity.IntentForResult next = null;
        // Polls every 100 ms for at most 10 seconds of wall-clock time. The loop stops as soon as
        // a started activity is recorded, so a delayed start from the splash screen is awaited
        // rather than expected at once.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            // The for-result variant is used because it also carries the options bundle passed to
            // startActivity, which holds the transition resources checked below.
            next = shadowOf(splash).getNextStartedActivityForResult();
        }
        assertNotNull("MainActivity was not started", next);
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        Bundle options = next.options;
        // These are the keys ActivityOptions.makeCustomAnimation writes its enter and exit
        // animation resources under.
        assertEquals(R.anim.fade_in, options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.fade_out, options.getInt("android:activity.animExitRes"));

        // Robolectric only records the start, so MainActivity is built here from the captured
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next.intent).setup().get();
        assertNotNull(main.findViewById(R.id.navigation));
    }
}

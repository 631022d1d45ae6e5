/*
 * Tests MainActivity's own screen. It checks the pulsing info logo and the totals loaded from
 * saved preferences. It checks the camera permission request and that back is ignored. It checks
 * that each bottom tab shows only its fragment and that recreating the activity does not duplicate
 * fragments. It also checks that the info logo opens InfosActivity. Most tests start through Phone
 * and idle the main looper after each action, so that posted fragment transactions and listeners
 * have run before any assertion.
 */
package fr.torvebex.maxence.smartbin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void opensOnScannerTabAsksForCameraAndIgnoresBack() {
        // Totals are written before the activity is created, because MainActivity reads them
        // during its start-up.
        Phone.save(5, 7);
        // Only create() runs here, so the looper can be stepped through the logo animation before
        // the rest of the lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        View infoLogo = controller.get().findViewById(R.id.info_logo);
        // Runs queued main-looper tasks one at a time, at most 50, stopping as soon as the logo's
        // scale has left 1. The pulse must therefore begin within those tasks and grow the logo.
        for (int i = 0; i < 50 && infoLogo.getScaleX() == 1f; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the info logo pulses", infoLogo.getScaleX() > 1f);
        MainActivity main = controller.start().resume().visible().get();
        Phone.idle();

        assertEquals(5, main.getCountBottles());
        assertEquals(7, main.getCountCans());
        // In a fresh Robolectric app the camera permission is not granted, so exactly this one
        // permission must have been requested.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertShown(main, "scanner_farg");

        // Back on the scanner tab must leave the activity running rather than finishing it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void cameraPermissionAlreadyGrantedIsNotAskedAgain() {
        // The grant is made before MainActivity starts, so its permission check already sees it
        // and the last requested permission stays null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Phone.startMain(0, 0);
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void eachTabShowsItsFragmentOnly() {
        MainActivity main = Phone.startMain(0, 0);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);

        // Both arrays are read in parallel by index. The last step returns to the scanner tab, so
        // switching back to the first tab is checked too.
        int[] items = {R.id.navigation_stats, R.id.navigation_achievements, R.id.navigation_qrcode};
        String[] tags = {"statistics_farg", "achievements_farg", "scanner_farg"};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            Phone.idle();
            assertShown(main, tags[i]);
        }
    }

    @Test
    public void recreatedScreenKeepsOneOfEachFragmentAndItsTabsWork() {
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // fragments it saved. Three children under main_fragment show that onCreate did not add a
        // second set on top of them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        Phone.idle();
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_fragment)).getChildCount());
        assertShown(main, "scanner_farg");

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_stats);
        Phone.idle();
        assertShown(main, "statistics_farg");
    }

    @Test
    public void infoLogoOpensInfosActivity() {
        MainActivity main = Phone.startMain(0, 0);

        main.findViewById(R.id.info_logo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InfosActivity.class.getName(), next.getComponent().getClassName());

        InfosActivity infos = Robolectric.buildActivity(InfosActivity.class, next).setup().get();
        assertNotNull(Phone.withText(infos.findViewById(android.R.id.content),
                infos.getString(R.string.infos_how)));
    }

    /**
     * Checks all three tags, not just the shown one. Only the fragment tagged shownTag may be
     * visible, and each tag is used as its assertion message, so a failure names the fragment.
     */
    private static void assertShown(MainActivity main, String shownTag) {
        for (String tag : new String[]{"statistics_farg", "scanner_farg", "achievements_farg"}) {
            Fragment fragment = Phone.fragment(main, tag);
            assertEquals(tag, tag.equals(shownTag), fragment.isVisible());
        }
    }
}

/*
 * Feeds codes straight into ScannerFragment.handleResult, as the scanner view would, and checks
 * several outcomes. These are the counters, the thank-you dialog and the lock while that dialog is
 * open. They also include the camera being released on pause and opened again on resume. Every
 * test begins from a fresh MainActivity with both totals at 0. The scan helper clears the last
 * dialog first, so a null result means that code opened no dialog.
 */
package fr.torvebex.maxence.smartbin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    private MainActivity main;
    private ScannerFragment scanner;

    @Before
    public void startOnScanner() {
        main = Phone.startMain(0, 0);
        scanner = (ScannerFragment) Phone.fragment(main, "scanner_farg");
    }

    @Test
    public void bottleAndCanCodesCountWithThankYouDialogAndAreSaved() {
        // As the assertions show, a code ending in -1 counts a bottle and one ending in -0 counts
        // a can.
        Dialog dialog = scan("bin42-1");
        assertEquals(1, main.getCountBottles());
        assertTrue(dialog.isShowing());
        assertNotNull(Phone.withText(dialog.getWindow().getDecorView(), "Thank you for your support..."));
        assertNotNull(Phone.withText(dialog.getWindow().getDecorView(), "+1 to your bottle counter !"));
        click(dialog, "Close");
        assertFalse(dialog.isShowing());

        dialog = scan("bin42-0");
        assertEquals(1, main.getCountCans());
        assertNotNull(Phone.withText(dialog.getWindow().getDecorView(), "+1 to your can counter !"));

        // No save() is called here, so the restarted activity can only see totals of 1 if the
        // scans themselves stored them.
        MainActivity restarted = Phone.startMain();
        assertEquals(1, restarted.getCountBottles());
        assertEquals(1, restarted.getCountCans());
    }

    @Test
    public void codesWithoutDashOrWithAnotherValueAreIgnoredAndLeaveScannerUnlocked() {
        // Covers a code with no dash, a value other than 0 or 1, a non-digit value and an empty
        // value after the dash. None of them may count or open a dialog.
        for (String code : new String[]{"bin42", "bin42-2", "bin42-x", "bin42-"}) {
            assertNull(code, scan(code));
        }
        assertEquals(0, main.getCountBottles());
        assertEquals(0, main.getCountCans());

        // A valid code still counts afterwards, so the ignored codes did not leave the scanner
        // locked.
        assertNotNull(scan("bin42-1"));
        assertEquals(1, main.getCountBottles());
    }

    @Test
    public void openDialogLocksScannerUntilAButtonIsClicked() {
        Dialog dialog = scan("bin42-1");
        // While the first dialog is open, both further scans must be dropped, whatever their kind.
        scan("bin42-1");
        scan("bin42-0");
        assertEquals(1, main.getCountBottles());
        assertEquals(0, main.getCountCans());

        // The other button unlocks the scanner just as Close does.
        click(dialog, "Informations");
        assertFalse(dialog.isShowing());
        scan("bin42-0");
        assertEquals(1, main.getCountCans());
    }

    @Test
    public void cameraIsReleasedWhenTheScreenPausesAndOpenedAgainOnResume() throws Exception {
        // Uses its own controller so pause and resume can be driven. The scanner field is
        // reassigned to this activity's fragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        scanner = (ScannerFragment) Phone.fragment(controller.get(), "scanner_farg");
        Camera camera = openedCamera();

        controller.pause();
        // ShadowCamera records release(), so this shows the camera opened before the pause was let
        // go.
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        // After resume, the view must hold a camera that has not been released.
        assertFalse(shadowOf(openedCamera()).isReleased());
    }

    /** Waits for the scanner view's camera thread to hand the view the camera it opened. */
    private Camera openedCamera() throws Exception {
        // BarcodeScannerView keeps the opened camera in the private field mCameraWrapper, read
        // here through reflection; it is null until a camera has been handed over.
        Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        // The scanner view is looked up as the first child of layout_scanner.
        Object view = ((ViewGroup) scanner.getView().findViewById(R.id.layout_scanner)).getChildAt(0);
        // Waits at most 100 × 20 ms, idling the main looper each time so work posted to the main
        // thread is run.
        for (int i = 0; i < 100 && wrapper.get(view) == null; i++) {
            Thread.sleep(20);
            Phone.idle();
        }
        return ((CameraWrapper) wrapper.get(view)).mCamera;
    }

    /** Hands the code over as the scanner view does; returns the dialog it opened, if any. */
    private Dialog scan(String code) {
        // Clears the last dialog, so a dialog from an earlier scan is never returned for this one.
        ShadowDialog.reset();
        // Only the text and format are filled in; the raw bytes and result points are null.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Phone.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, String button) {
        Phone.withText(dialog.getWindow().getDecorView(), button).performClick();
        Phone.idle();
    }
}

/*
 * Checks the statistics and achievements tabs by reading their views after totals are set through
 * Phone.startMain or raised through addBottles and addCans. Each kind has three tiers, at 100,
 * 1000 and 10000. Below a tier, its text shows count/threshold and its image carries the dark
 * filter. Once the tier is reached, the text is hidden, the filter turns clear and the image is
 * animating. The statistics tab must show both totals and a fact in the FACT shape, picked again
 * after each scan.
 */
package fr.torvebex.maxence.smartbin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The statistics and achievements tabs, read from their views as the user sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * matches() needs the whole text to fit: a sentence naming a number, cans or PET bottle and an
     * object, then any further text. The (?s) flag lets .+ run across line breaks.
     */
    private static final String FACT = "With \\d+ (cans|PET bottle), an? [a-z-]+ can be made\\.(?s).+";
    /**
     * Colour of the filter on a tier not yet reached: black with alpha 0xad.
     */
    private static final int DARK = 0xad000000;
    /**
     * Colour of the filter on a reached tier: its alpha is zero, so the filter draws nothing over
     * the image.
     */
    private static final int CLEAR = 0x00ffffff;

    @Test
    public void statisticsShowTotalsAndPickAFactAfterEachScan() {
        MainActivity main = Phone.startMain(3, 4);
        View stats = Phone.fragment(main, "statistics_farg").getView();
        TextView description = stats.findViewById(R.id.description_txt);
        assertEquals("3", text(stats, R.id.bottles_txt));
        assertEquals("4", text(stats, R.id.cans_txt));
        assertTrue(description.getText().toString().matches(FACT));

        // The description is blanked so the next match proves addBottles wrote a fact again
        // instead of leaving the old one.
        description.setText("");
        main.addBottles(1);
        // No idle is needed here: the assertion expects addBottles to update the tab's views
        // directly.
        assertEquals("4", text(stats, R.id.bottles_txt));
        assertTrue(description.getText().toString().matches(FACT));
        main.addCans(1);
        assertEquals("5", text(stats, R.id.cans_txt));
    }

    @Test
    public void achievementsLightTheTierReachedByAScan() {
        // 99 of each kind is one short of the bronze tier for both.
        MainActivity main = Phone.startMain(99, 99);
        View board = Phone.fragment(main, "achievements_farg").getView();
        assertEquals("99/100", text(board, R.id.bronze_bottle_txt));
        assertEquals(DARK, filter(board, R.id.bronze_bottle_img));

        // 99 + 1 = 100 reaches bronze, so the next tier's text now reads 100/1000.
        main.addBottles(1);
        assertEquals(View.INVISIBLE, board.findViewById(R.id.bronze_bottle_txt).getVisibility());
        assertEquals(CLEAR, filter(board, R.id.bronze_bottle_img));
        assertNotNull(board.findViewById(R.id.bronze_bottle_img).getAnimation());
        assertEquals("100/1000", text(board, R.id.argent_bottle_txt));

        main.addCans(1);
        assertEquals(CLEAR, filter(board, R.id.bronze_can_img));
        assertEquals("100/1000", text(board, R.id.argent_can_txt));
    }

    @Test
    public void eachTierIsReachedAtItsThresholdForBottlesAndCans() {
        int[] thresholds = {100, 1000, 10000};
        int[][] ids = {
                {R.id.bronze_bottle_txt, R.id.argent_bottle_txt, R.id.or_bottle_txt},
                {R.id.bronze_bottle_img, R.id.argent_bottle_img, R.id.or_bottle_img},
                {R.id.bronze_can_txt, R.id.argent_can_txt, R.id.or_can_txt},
                {R.id.bronze_can_img, R.id.argent_can_img, R.id.or_can_img}};
        // The counts 0, 100, 1000 and 10000 put each count exactly on a threshold, which tests the
        // equal case of count >= threshold.
        for (int count : new int[]{0, 100, 1000, 10000}) {
            // Bottles and cans apart, so that a mix-up of the two counters shows.
            for (int kind = 0; kind < 2; kind++) {
                // A fresh activity per case, with the other counter left at 0.
                MainActivity main = kind == 0 ? Phone.startMain(count, 0) : Phone.startMain(0, count);
                View board = Phone.fragment(main, "achievements_farg").getView();
                for (int tier = 0; tier < 3; tier++) {
                    String at = count + " " + (kind == 0 ? "bottles" : "cans") + ", tier " + tier;
                    // Rows 2*kind hold the texts and rows 2*kind+1 the images. For example, kind 1
                    // and tier 2 give ids[2][2] = or_can_txt and ids[3][2] = or_can_img.
                    TextView txt = board.findViewById(ids[2 * kind][tier]);
                    ImageView img = board.findViewById(ids[2 * kind + 1][tier]);
                    // For example, count 1000 reaches tiers 0 and 1, while tier 2 stays locked and
                    // shows "1000/10000".
                    if (count >= thresholds[tier]) {
                        assertEquals(at, View.INVISIBLE, txt.getVisibility());
                        assertEquals(at, CLEAR, filter(img));
                        assertNotNull(at, img.getAnimation());
                    } else {
                        assertEquals(at, View.VISIBLE, txt.getVisibility());
                        assertEquals(at, count + "/" + thresholds[tier], txt.getText().toString());
                        assertEquals(at, DARK, filter(img));
                        assertNull(at, img.getAnimation());
                    }
                }
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int filter(View root, int id) {
        return filter((ImageView) root.findViewById(id));
    }

    private static int filter(ImageView image) {
        // The cast holds only when the image's filter is a PorterDuffColorFilter; any other filter
        // fails the test with a ClassCastException.
        return ((PorterDuffColorFilter) image.getColorFilter()).getColor();
    }
}

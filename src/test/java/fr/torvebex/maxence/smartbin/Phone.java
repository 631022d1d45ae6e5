/*
 * Static helpers shared by the tests. They write the two totals into the preferences file
 * MainActivity reads, and start MainActivity through its whole lifecycle with the main looper
 * drained. They also fetch fragments by tag and search a view tree for a text.
 */
package fr.torvebex.maxence.smartbin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: starts MainActivity on saved totals, as the app does after its splash screen.
 */
final class Phone {

    private Phone() {
    }

    static void save(int bottles, int cans) {
        // commit() writes synchronously, so the totals are stored before any activity built next
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putInt("count_bottles", bottles).putInt("count_cans", cans).commit();
    }

    static MainActivity startMain(int bottles, int cans) {
        save(bottles, cans);
        return startMain();
    }

    static MainActivity startMain() {
        // setup() runs create, start, postCreate, resume and visible in order.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs every task already due on the main looper, so posted fragment transactions and
        // click handlers have finished when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment fragment(MainActivity main, String tag) {
        return main.getFragmentManager().findFragmentByTag(tag);
    }

    /** The first view under root, depth first, that shows the given text. */
    static View withText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well; only
        // the whole text matches, never a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view matches. Callers either assert it is not null or click the result
        // directly.
        return null;
    }
}

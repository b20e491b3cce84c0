/*
 * Robolectric test of MainActivity's navigation between its menu and its converter screens. The
 * menu and the fragment frame are never visible at the same time, and the back arrow shows only
 * while a converter is open. The back arrow and the back key must both return to the menu without
 * closing the activity. A back press from the menu itself must finish the activity.
 */
package com.obvatra.simba.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.obvatra.simba.unitconverter.fragment.Fra_ohmslow;
import com.obvatra.simba.unitconverter.fragment.Frag_area;
import com.obvatra.simba.unitconverter.fragment.Frag_length;
import com.obvatra.simba.unitconverter.fragment.Frag_pvis;
import com.obvatra.simba.unitconverter.fragment.Frag_temp;
import com.obvatra.simba.unitconverter.fragment.Frag_time;
import com.obvatra.simba.unitconverter.fragment.Frag_volume;
import com.obvatra.simba.unitconverter.fragment.Frag_weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachConverterAndBackReturnsToTheMenu() {
        // A single activity is used for all eight screens, so each return to the menu must fully
        // restore the starting state.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View menu = activity.findViewById(R.id.main_option);
        View frame = activity.findViewById(R.id.main_layout);
        View back = activity.findViewById(R.id.back_button);

        assertEquals("Unit Converter", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.GONE, back.getVisibility());

        // The two arrays are parallel: the menu entry at index i must open the fragment class at
        // index i.
        int[] entries = {R.id.linr_length, R.id.linr_Temp, R.id.linr_area, R.id.linr_volume,
                R.id.linr_weight, R.id.linr_time, R.id.linr_pvis, R.id.linr_ohmslow};
        Class<?>[] screens = {Frag_length.class, Frag_temp.class, Frag_area.class, Frag_volume.class,
                Frag_weight.class, Frag_time.class, Frag_pvis.class, Fra_ohmslow.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // Runs pending main-thread work so the fragment replacement has happened before the
            // frame is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], activity.getSupportFragmentManager()
                    .findFragmentById(R.id.main_layout).getClass());
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals(View.VISIBLE, frame.getVisibility());
            assertEquals(View.VISIBLE, back.getVisibility());

            // The back arrow and the back key each bring the menu back.
            if (i % 2 == 0) {
                // Even indexes use the toolbar arrow, and odd indexes use the key.
                back.performClick();
            } else {
                // Both the down and up events are sent, as a real key press would be.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(View.GONE, frame.getVisibility());
            assertEquals(View.GONE, back.getVisibility());
            // Going back from a converter only returns to the menu; the activity stays open.
            assertFalse(activity.isFinishing());
        }

        // With the menu already showing, the same back key now reaches the default handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The activity finishing shows that the menu is the last step back.
        assertTrue(activity.isFinishing());
    }
}

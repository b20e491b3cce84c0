/*
 * Robolectric tests that drive each converter screen of MainActivity the way a user would. Each
 * test builds a fresh activity, clicks a menu entry, and takes the fragment that lands in the main
 * layout. It then fills that fragment's views, clicks its button and compares the text it shows.
 * The six unit screens share the same number field, two spinners, convert button and result view,
 * so one helper covers them all.
 */
package com.obvatra.simba.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.simba.unitconverter.fragment.Frag_time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each converter opened from MainActivity's menu, typed into and read as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /**
     * Set by open() so the keyboard test can reach the activity's input method service; it is
     * replaced on every open() call.
     */
    private MainActivity activity;

    /**
     * Builds a new MainActivity on each call, so state never carries over between screens. Running
     * the main looper until idle lets the fragment transaction started by the click take effect
     * before the fragment is looked up; without it the lookup can return nothing.
     */
    private Fragment open(int menuEntry) {
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(menuEntry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /**
     * Spinner arguments are positions in each spinner's list, not unit codes. Field text and both
     * selections are set before the click, so the click always sees the intended input.
     */
    private static String convert(View screen, String number, int from, int to) {
        type(screen, R.id.et_digit, number);
        ((Spinner) screen.findViewById(R.id.spinner_from)).setSelection(from);
        ((Spinner) screen.findViewById(R.id.spinner_to)).setSelection(to);
        screen.findViewById(R.id.bt_convert).performClick();
        return text(screen, R.id.tv_result);
    }

    /**
     * Sets the text directly, skipping key events; any text watchers still run.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the shown text exactly, so formatting such as "5000.0" versus "5000" matters to the
     * assertions.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void length() {
        // Five converted from position 2 to position 1 gives 5000.0, a factor of 1000.
        assertEquals("5000.0", convert(open(R.id.linr_length).getView(), "5", 2, 1));
    }

    @Test
    public void lightYearRowIsItsOwnInverse() {
        View screen = open(R.id.linr_length).getView();
        // Parsed to double with a tolerance because the result is too large to compare as exact
        // text.
        assertEquals(9.46e15, Double.parseDouble(convert(screen, "1", 11, 1)), 0.01e15);
        // Converting a row to itself must give back the input, which checks that the row's factor
        // cancels.
        assertEquals(1.0, Double.parseDouble(convert(screen, "1", 11, 11)), 1e-12);
    }

    @Test
    public void blankFieldReusesTheLastNumberAndThePromptMatchesNoUnit() {
        View screen = open(R.id.linr_length).getView();
        convert(screen, "5", 2, 1);
        // The field is blank, so the 5 from the previous conversion is used again: position 2 to 3
        // gives 500000.0.
        assertEquals("500000.0", convert(screen, "", 2, 3));
        // Position 0 leaves the earlier result in place.
        assertEquals("500000.0", convert(screen, "7", 0, 0));
    }

    @Test
    public void aPartialNumberLeavesTheLastResultOnEachUnitScreen() {
        // Loops over every spinner-based screen; each open() starts a new activity, so each screen
        // begins without an earlier result.
        for (int entry : new int[] {R.id.linr_length, R.id.linr_Temp, R.id.linr_area, R.id.linr_volume, R.id.linr_weight, R.id.linr_time}) {
            View screen = open(entry).getView();
            String last = convert(screen, "2", 1, 1);
            // A lone minus sign cannot be parsed as a number, and the previous result must stay
            // unchanged.
            assertEquals(last, convert(screen, "-", 1, 1));
        }
    }

    @Test
    public void temperature() {
        assertEquals("212.0", convert(open(R.id.linr_Temp).getView(), "100", 1, 3));
    }

    @Test
    public void area() {
        assertEquals("200.0", convert(open(R.id.linr_area).getView(), "2", 2, 6));
    }

    @Test
    public void squareMicrometerRow() {
        View screen = open(R.id.linr_area).getView();
        // Exact text, so the scientific form "1.0E-12" that Double.toString uses for small values
        // is also checked.
        assertEquals("1.0E-12", convert(screen, "1", 5, 1));
        // The reverse direction is compared within 1 because the double result may not be exactly
        // 1e12.
        assertEquals(1.0e12, Double.parseDouble(convert(screen, "1", 1, 5)), 1);
    }

    @Test
    public void volume() {
        // The expected value 7.57082 is twice a single-unit factor; it is compared within 1e-9 to
        // absorb rounding.
        assertEquals(7.57082, Double.parseDouble(convert(open(R.id.linr_volume).getView(), "2", 7, 5)), 1e-9);
    }

    @Test
    public void weight() {
        assertEquals("1814.368", convert(open(R.id.linr_weight).getView(), "2", 5, 1));
    }

    @Test
    public void time() {
        // The small tail in 120.00000024 is part of the expected factor, so the tolerance is kept
        // tighter than that tail.
        assertEquals(120.00000024, Double.parseDouble(convert(open(R.id.linr_time).getView(), "2", 7, 6)), 1e-9);
    }

    @Test
    public void pvisShowsOnlyTheOutputOfTheLastFocusedInput() {
        View screen = open(R.id.linr_pvis).getView();
        // Both ranges are linear: 4 to 20 on one side and 0 to 100 on the other.
        type(screen, R.id.i_low, "4");
        type(screen, R.id.i_high, "20");
        type(screen, R.id.pv_low, "0");
        type(screen, R.id.pv_high, "100");
        type(screen, R.id.pv_in, "50");
        type(screen, R.id.i_in, "12");

        // The focused field chooses the direction. A value of 50 is halfway through 0..100, so the
        // output is 4 + 0.5 × 16 = 12.00, shown to two decimals, and only that output is visible.
        assertTrue(screen.findViewById(R.id.pv_in).requestFocus());
        screen.findViewById(R.id.bt_pvis).performClick();
        assertEquals("12.00", text(screen, R.id.i_out));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.i_out).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pv_out).getVisibility());

        // The other direction: 12 is (12 − 4) / 16 = 0.5 of its range, giving 50.00 on the other
        // output.
        assertTrue(screen.findViewById(R.id.i_in).requestFocus());
        screen.findViewById(R.id.bt_pvis).performClick();
        assertEquals("50.00", text(screen, R.id.pv_out));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pv_out).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.i_out).getVisibility());

        // An unparsable entry leaves the previous output in place.
        type(screen, R.id.i_in, "-");
        screen.findViewById(R.id.bt_pvis).performClick();
        assertEquals("50.00", text(screen, R.id.pv_out));
    }

    @Test
    public void ohmsLawWorksEachRowFromItsOwnFields() {
        View screen = open(R.id.linr_ohmslow).getView();
        type(screen, R.id.i_one, "2");
        type(screen, R.id.r_one, "5");
        type(screen, R.id.v_two, "12");
        type(screen, R.id.r_two, "4");
        type(screen, R.id.v_three, "12");
        type(screen, R.id.i_three, "0.5");
        screen.findViewById(R.id.bt_ohm).performClick();

        // Each row finds its missing value from its own two fields: 2 × 5 = 10, 12 / 4 = 3 and 12
        // / 0.5 = 24.
        assertEquals("10.0", text(screen, R.id.v_one));
        assertEquals("3.0", text(screen, R.id.i_two));
        assertEquals("24.0", text(screen, R.id.r_three));
        // The typed inputs are left as entered, without being reformatted.
        assertEquals("2", text(screen, R.id.i_one));
        assertEquals("0.5", text(screen, R.id.i_three));

        // A lone dot cannot be parsed, so the first row keeps its earlier 10.0.
        type(screen, R.id.i_one, ".");
        screen.findViewById(R.id.bt_ohm).performClick();
        assertEquals("10.0", text(screen, R.id.v_one));
    }

    @Test
    public void ohmsLawWithBlankFieldsShowsZeroAndNaN() {
        View screen = open(R.id.linr_ohmslow).getView();
        // Blank fields count as zero: 0 × 0 gives 0.0, while 0 / 0 in doubles gives NaN for both
        // divisions.
        screen.findViewById(R.id.bt_ohm).performClick();

        assertEquals("0.0", text(screen, R.id.v_one));
        assertEquals("NaN", text(screen, R.id.i_two));
        assertEquals("NaN", text(screen, R.id.r_three));
    }

    @Test
    public void touchingConvertAndHideKeyboardEachHideAShownKeyboard() {
        // The cast requires the time screen to be a Frag_time, whose hideKeyboard method is called
        // directly below.
        Frag_time time = (Frag_time) open(R.id.linr_time);
        View digit = time.getView().findViewById(R.id.et_digit);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Robolectric's activity reports the focus that the test sets.
        shadowOf(activity).setCurrentFocus(digit);

        keyboard.showSoftInput(digit, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent; it alone is enough to hide a keyboard that is showing.
        time.getView().findViewById(R.id.bt_convert)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        keyboard.showSoftInput(digit, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Calls the fragment's helper directly to check that it hides the keyboard without any
        // touch.
        time.hideKeyboard(digit);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}

/*
 * Converts a number typed into et_digit from the unit picked in spinner_from to the unit picked in
 * spinner_to, and shows the result in tv_result. Both spinners take their entries from the
 * length_units string array through one shared adapter. Touching either spinner or the convert
 * button first hides the soft keyboard. On each click the text is parsed into digit, scaled into a
 * base unit as f_digit, then scaled out to the target as final_digit. The base unit is the one at
 * position 1, whose factor is 1. These values live in fields, so they carry over from one click to
 * the next.
 */
package com.obvatra.simba.unitconverter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.simba.unitconverter.R;

import java.util.Arrays;
import java.util.List;

public class Frag_length extends Fragment {

    Button bt_convert;
    /**
     * Last parsed input. It starts at 0.0, so a click with blank text before any number was
     * entered converts 0.
     */
    double digit = 0.0;
    /**
     * Spinner positions, read afresh on each click. Position 0 has no branch in either conversion
     * step.
     */
    int i_from,i_to;
    /**
     * Input expressed in the base unit. A from-position of 0 leaves the previous click's value
     * here.
     */
    double f_digit;
    /**
     * Converted value shown in tv_result, kept between clicks.
     */
    double final_digit;
    String unit_from;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to container itself.
        final View view = inflater.inflate(R.layout.frag_length, container, false);

        final Spinner spinner_from = view.findViewById(R.id.spinner_from);
        final Spinner spinner_to = view.findViewById(R.id.spinner_to);
        bt_convert = view.findViewById(R.id.bt_convert);
        final TextView tv_result = view.findViewById(R.id.tv_result);
        final EditText et_digit = view.findViewById(R.id.et_digit);

        //fetch values from string.xml

        final List<String> data = Arrays.asList(getResources().getStringArray ( R.array.length_units));

        //both spinners share the same list of units

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item1, data);

        spinner_from.setAdapter(dataAdapter);
        spinner_to.setAdapter(dataAdapter);

        // Returning false leaves the event unconsumed, so the spinner still opens its list after
        // the keyboard is hidden. getCurrentFocus() returns null when no view has focus, and the
        // resulting exception is caught and only logged.
        spinner_from.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });

        // Same keyboard hiding as for spinner_from, applied to the target spinner.
        spinner_to.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });

        // Touch runs before click, and returning false lets the press go on to the click listener
        // below.
        bt_convert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });

        // unit_from only feeds the log lines in the click handler.
        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the entry text, not the position. The click handler does its arithmetic
                // on positions.
                unit_from = spinner_from.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               spinner_to.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bt_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank input skips parsing. Text that parseDouble rejects is shown in a toast, and
                // the last result stays.
                if(!et_digit.getText().toString().equals(""))
                {
                    try {
                        // Kept in the field, so a later blank click reuses this number.
                        digit = Double.parseDouble(et_digit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                i_from =  spinner_from.getSelectedItemPosition();
                Log.e("Spinner_From",unit_from+"==========="+String.valueOf(i_from));
                Log.e("Digit",String.valueOf(digit));
                // Each branch turns digit into the base unit by multiplying or dividing by that
                // position's factor. For example, 2 at position 7 becomes 2 * 1609 = 3218. A
                // position with no branch skips them all.
                if(i_from == 1){ f_digit = digit * 1; }
                else if (i_from == 2){ f_digit = digit * 1000; }
                else if (i_from == 3){ f_digit = digit / 100; }
                else if (i_from == 4){ f_digit = digit / 1000; }
                else if (i_from == 5){ f_digit = digit / 1000000; }
                else if (i_from == 6){ f_digit = digit / 1000000000; }
                else if (i_from == 7){ f_digit = digit * 1609; }
                else if (i_from == 8){ f_digit = digit / 1.0936132983; }
                else if (i_from == 9){ f_digit = digit / 3.280839895; }
                else if (i_from == 10){ f_digit = digit / 39.37007874; }
                else if (i_from == 11){ f_digit = digit / 1.057e-16; }
                Log.e("f_digit==", String.valueOf(f_digit));

                // Read at click time rather than in the selection listener, so the selection
                // current at the click is used.
                i_to = spinner_to.getSelectedItemPosition();
                Log.e("Spinner_To",unit_from+"==========="+String.valueOf(i_to));


                // Step two scales from the base to the target. For positions 1 to 11 it applies
                // the inverse of step one's factor, so 5000 sent to position 3 gives 500000. Both
                // spinners share one list, so a position means the same unit on each side.
                // Position 0 leaves final_digit unchanged.
                if(i_to == 1){ final_digit = f_digit / 1; }
                else if (i_to == 2){ final_digit = f_digit / 1000; }
                else if (i_to == 3){ final_digit = f_digit * 100; }
                else if (i_to == 4){ final_digit = f_digit * 1000; }
                else if (i_to == 5){ final_digit = f_digit * 1000000; }
                else if (i_to == 6){ final_digit = f_digit * 1000000000; }
                else if (i_to == 7){ final_digit = f_digit / 1609; }
                else if (i_to == 8){ final_digit = f_digit * 1.0936132983; }
                else if (i_to == 9){ final_digit = f_digit * 3.280839895; }
                else if (i_to == 10){ final_digit = f_digit * 39.37007874; }
                else if (i_to == 11){ final_digit = f_digit * 1.057e-16; }

                Log.e("Result","===="+String.valueOf(final_digit));

                // String.valueOf prints the raw double and switches to exponent form for large or
                // small values, so 1 sent from position 1 to position 6 shows as 1.0E9. Continuing
                // the earlier trace, 3218 sent to position 9 shows about 10557.74 with its full
                // fraction.
                tv_result.setText(String.valueOf(final_digit));
            }
        });

        return view;
    }

}

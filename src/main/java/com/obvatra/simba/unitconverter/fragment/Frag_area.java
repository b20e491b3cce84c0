/*
 * Converts an area value between units chosen in two spinners by way of square meters. The
 * button's click handler parses the entered number, multiplies it by the factor for the source
 * spinner position to get square meters, then divides by the factor for the target position and
 * shows the quotient. Touch listeners on both spinners and the button hide the soft keyboard
 * first, and the source spinner's selection is recorded for logging. The parsed value and
 * intermediate results live in fields, so they carry over from one click to the next.
 */
package com.obvatra.simba.unitconverter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class Frag_area extends Fragment {

    /**
     * digit holds the last parsed input, f_digit the value in square meters and final_digit the
     * shown result; none is reset between clicks.
     */
    double digit = 0, f_digit, final_digit;
    int i_from, i_to;

    /**
     * Name of the source unit, set by the source spinner's listener and read only in log output.
     */
    String unit_from;

    Button bt_convert;

    public Frag_area() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the frag_length layout, so that layout must hold the spinner, button, result
        // and input ids looked up below.
        View view = inflater.inflate(R.layout.frag_length, container, false);

        final Spinner spinner_from = view.findViewById(R.id.spinner_from);
        final Spinner spinner_to = view.findViewById(R.id.spinner_to);
        bt_convert = view.findViewById(R.id.bt_convert);
        final TextView tv_result = view.findViewById(R.id.tv_result);
        final EditText et_digit = view.findViewById(R.id.et_digit);

        // List positions select the factors below, so the order of the area_units array must match
        // the branches for positions 1 to 11.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.area_units));

        // One adapter serves both spinners, so they always offer the same list in the same order.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item1, list);

        spinner_from.setAdapter(dataAdapter);
        spinner_to.setAdapter(dataAdapter);

        spinner_from.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    //  Hide soft keyboard when touch outside EditText
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                // Returning false leaves the touch unconsumed, so the spinner still opens its list
                // after the keyboard is hidden.
                return false;
            }
        });

        spinner_to.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    //  Hide soft keyboard when touch outside EditText
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });

        bt_convert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    //  Hide soft keyboard when touch outside EditText
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                // Returning false here too lets the button still receive the click that runs the
                // conversion.
                return false;
            }
        });

        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                unit_from = spinner_from.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                spinner_to.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        bt_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text skips parsing and reuses digit from the previous conversion, 0 on the
                // first; whitespace-only text reaches parseDouble, which rejects it, so a toast
                // shows and the click ends.
                if (!et_digit.getText().toString().equals("")) {
                    try {
                        digit = Double.parseDouble(et_digit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                i_from = spinner_from.getSelectedItemPosition();

                Log.e("Spinner_From", unit_from + "===========" + String.valueOf(i_from));
                Log.e("Digit", String.valueOf(digit));

                // convert unit to constant unit - square meter
                if (i_from == 1) {
                    // Each branch multiplies by that position's size in square meters; only
                    // positions 1 to 11 assign f_digit, so any other position leaves the value
                    // from the previous click.
                    f_digit = digit * 1;
                }
                if (i_from == 2) {
                    f_digit = digit * 1000000;
                }
                if (i_from == 3) {
                    f_digit = digit * 0.0001;
                }
                if(i_from == 4){
                    f_digit = digit *0.000001;
                }
                if(i_from == 5){
                    f_digit = digit *0.000000000001;
                }
                if(i_from == 6){
                    f_digit = digit *10000.0;
                }
                if(i_from == 7){
                    f_digit = digit * 2589990;
                }
                if(i_from == 8){
                    f_digit = digit * 0.83612736;
                }
                if(i_from == 9){
                    f_digit = digit *0.09290304;
                }
                if(i_from == 10){
                    f_digit = digit *0.00064516;
                }
                if(i_from == 11){
                    f_digit = digit *4046.8564224;
                }
                Log.e("f_digit==", String.valueOf(f_digit));
                // end

                i_to = spinner_to.getSelectedItemPosition();

                Log.e("Spinner_To", unit_from + "===========" + String.valueOf(i_to));
                // Convert constant unit to select unit
                if (i_to == 1) {
                    // Each divisor must equal the factor used for the same position above, so a
                    // unit converts to itself unchanged; e.g. 3 at position 2 becomes 3,000,000
                    // square meters, and with position 6 as target the result is 300.0.
                    final_digit = f_digit / 1;
                }
                if (i_to == 2) {
                    final_digit = f_digit / 1000000;
                }
                if (i_to == 3) {
                    final_digit = f_digit / 0.0001;
                }
                if (i_to == 4) {
                    final_digit = f_digit / 0.000001;
                }
                if (i_to == 5) {
                    final_digit = f_digit / 0.000000000001;
                }
                if (i_to == 6) {
                    final_digit = f_digit / 10000.0;
                }
                if (i_to == 7) {
                    final_digit = f_digit / 2589990;
                }
                if (i_to == 8) {
                    final_digit = f_digit / 0.83612736;
                }
                if (i_to == 9) {
                    final_digit = f_digit / 0.09290304;
                }
                if (i_to == 10) {
                    final_digit = f_digit / 0.00064516;
                }
                if (i_to == 11) {
                    final_digit = f_digit / 4046.8564224;
                }
                //end

                Log.e("Result", "====" + String.valueOf(final_digit));
                // String.valueOf prints values of 10^7 and above, or below 10^-3, in exponent
                // form, e.g. 3 at position 7 converted to position 5 shows about 7.76997E18.
                tv_result.setText(String.valueOf(final_digit));
            }
        });
        return view;
    }
}

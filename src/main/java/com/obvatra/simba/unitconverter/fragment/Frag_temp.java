/*
 * Converts a temperature typed into et_digit between the three units at positions 1 to 3 of the
 * tempreture string array, reusing the frag_length layout and its view ids. Touching either
 * spinner or the button first hides the soft keyboard, and returns false so the touch still
 * reaches the widget. On click the input is parsed into the digit field, both positions are read,
 * and a set of if statements picks a direct formula for the pair. Because final_digit and digit
 * are fields, a pair with no formula, such as any pair involving position 0, leaves the previous
 * result on screen.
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

public class Frag_temp extends Fragment {

    Button bt_convert;
    /**
     * Last parsed input, starting at 0.0. A blank click converts this value again.
     */
    double digit = 0.0;
    int i_from,i_to;
    double f_digit;
    double final_digit;
    String unit_from;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_length, container, false);

        final Spinner spinner_from = view.findViewById(R.id.spinner_from);
        final Spinner spinner_to = view.findViewById(R.id.spinner_to);
        bt_convert = view.findViewById(R.id.bt_convert);
        final TextView tv_result = view.findViewById(R.id.tv_result);
        final EditText et_digit = view.findViewById(R.id.et_digit);

        //fetch values from string.xml

        final List<String> data = Arrays.asList(getResources().getStringArray ( R.array.tempreture));

        //both spinners share the same list of units

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item1, data);

        spinner_from.setAdapter(dataAdapter);
        spinner_to.setAdapter(dataAdapter);

        // Returning false lets the spinner open its list. When no view has focus,
        // getCurrentFocus() is null, and the exception is caught and logged.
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

        // Returns false so the click listener still runs after the keyboard is hidden.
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

        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the item text, not the position. Only the log lines read it.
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

                // Blank input skips parsing. Unparsable text is shown in a toast, and the last result
                // stays.
                if(!et_digit.getText().toString().equals(""))
                {
                    try {
                        // Kept in the field so the next blank click reuses it.
                        digit = Double.parseDouble(et_digit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                i_from =  spinner_from.getSelectedItemPosition();
                Log.e("Spinner_From",unit_from+"==========="+String.valueOf(i_from));


                // Both positions are read at click time, since each formula depends on the pair
                // and there is no base-unit step.
                i_to = spinner_to.getSelectedItemPosition();
                Log.e("Spinner_To",unit_from+"==========="+String.valueOf(i_to));

                Log.e("Digit",String.valueOf(digit));
                // Each if tests a distinct pair, so at most one of the nine matches. A position
                // equal on both sides copies the input unchanged.
                if(i_from == 1 && i_to == 1){ final_digit = digit; }
                if(i_from == 1 && i_to == 2){ final_digit = digit + 273.15; }
                // 9.0 / 5.0 keeps the division in doubles, where 9 / 5 in ints would be 1. 100 at
                // position 1 gives 100 * 9 / 5 + 32 = 212.0.
                if(i_from == 1 && i_to == 3){ final_digit = ((digit * 9.0 / 5.0) + 32); }

                if(i_from == 2 && i_to == 2){ final_digit = digit; }
                // 273.15 at position 2 gives 0.0 here, and gives 32.0 through the next line.
                if(i_from == 2 && i_to == 1){ final_digit = (digit - 273.15); }
                if(i_from == 2 && i_to == 3){ final_digit = ((9.0 / 5.0 * (digit - 273.15)) + 32); }

                if(i_from == 3 && i_to == 3){ final_digit = digit; }
                // 32 at position 3 gives 5/9 * 0 = 0.0.
                if(i_from == 3 && i_to == 1){ final_digit = (5.0 / 9.0 * (digit - 32)); }
                // Adds 459.67 before scaling by 5/9. 32 at position 3 gives 5/9 * 491.67, which is
                // about 273.15, possibly with a long fractional tail.
                if(i_from == 3 && i_to == 2){ final_digit = (5.0 / 9.0 * (digit + 459.67)); }

                Log.e("f_digit==", String.valueOf(f_digit));

                Log.e("Result","===="+String.valueOf(final_digit));

                // String.valueOf prints the raw double, so results show their full fraction, such
                // as 212.0 rather than 212.
                tv_result.setText(String.valueOf(final_digit));
            }
        });

        return view;
    }

}

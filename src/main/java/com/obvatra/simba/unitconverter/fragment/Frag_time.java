/*
 * Converts a number typed into a text field between two time units chosen from two spinners that
 * share one list of unit names. On each button click, the handler parses the input and scales it
 * by a factor chosen by the 'from' spinner position into an intermediate value. It then scales
 * that value by a factor chosen by the 'to' spinner position and shows the result. Touch listeners
 * on both spinners and on the button hide the soft keyboard first, and a focus listener on the
 * button toggles it. The working numbers are fields, so they keep their values from one click to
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

public class Frag_time extends Fragment {
    /**
     * digit holds the last parsed input (0 until a parse succeeds), f_digit the value after the
     * 'from' factor, and final_digit the value after the 'to' factor.
     */
    double digit = 0D,
    f_digit,final_digit;
    /**
     * Positions are read at click time, and both spinners use one adapter, so the same position
     * names the same unit in either spinner.
     */
    int i_from,i_to;
    /**
     * Updated whenever the 'from' selection changes and read only by the log lines in the click
     * handler; the conversion itself uses positions.
     */
    String unit_from;
    Button bt_convert;

    /**
     * Fragment needs a public no-argument constructor so the system can re-create it after a
     * configuration change or process restart.
     */
    public Frag_time() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the frag_length layout, so every id looked up below has to exist in it; a
        // missing id makes findViewById return null and the next call on it fail.
        View view = inflater.inflate( R.layout.frag_length, container, false);

        final Spinner spinner_from = view.findViewById( R.id.spinner_from );
        final Spinner spinner_to = view.findViewById( R.id.spinner_to);
        bt_convert = view.findViewById( R.id.bt_convert );
        final TextView tv_result = view.findViewById( R.id.tv_result );
        final EditText et_digit = view.findViewById( R.id.et_digit );
        // Lets the root view itself take focus when touched, including in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        
        // Spinner Drop down elements
        final List<String> data = Arrays.asList( getResources().getStringArray( R.array.time_units ) );
        // The factor tables in the click handler are indexed by position in this list, so they
        // have to follow the order of the time_units array.
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>( getActivity(), R.layout.spinner_item1, data );

        spinner_from.setAdapter( dataAdapter );
        spinner_to.setAdapter( dataAdapter );

        // Toggle soft input keyboard when the button's focus changes
        bt_convert.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // hasFocus is ignored, so the keyboard toggles both when the button gains
                    // focus and when it loses it.
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggling with SHOW_IMPLICIT shows the keyboard if hidden and hides it if
                    // shown; a null activity after detach throws inside the try and is only
                    // logged.
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                } catch (Exception localException) {
                    Log.e("Exception", localException.getMessage(), localException);
                }
            }
        });

        // Get value of selected item in Spinner
        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                unit_from = spinner_from.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Disable soft input keyboard
        spinner_from.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // If no view has focus, getCurrentFocus returns null and the resulting
                    // exception is caught and logged; returning false leaves the touch unconsumed,
                    // so the spinner still opens.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception localException) {
                    Log.e("Exception", localException.getMessage(), localException);

                }
                return false;
            }
        });

        // Disable soft input keyboard
        spinner_to.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // Same hiding step as the 'from' spinner, run before this spinner handles the
                    // touch.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception localException) {
                    Log.e("Exception", localException.getMessage(), localException);
                }
                return false;
            }
        });

        // Disable soft input keyboard
        bt_convert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // Hiding here runs before the button's click is delivered, because the touch
                    // is not consumed.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception localException) {
                    Log.e("Exception", localException.getMessage(), localException);
                }
                return false;
            }
        });

        // Get value of selected item in Spinner
        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                spinner_to.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Calculation between units
        bt_convert.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v ) {
                // An empty field skips parsing, so the conversion runs with whatever digit already
                // holds, which is 0 before any successful parse.
                if(!et_digit.getText().toString().equals(""))
                    try {
                        digit=Double.parseDouble(et_digit.getText().toString());
                    } catch (NumberFormatException e) {
                        // Non-numeric text shows the parser's message and returns before f_digit,
                        // final_digit or the result view change, so the old result stays on
                        // screen.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                i_from = spinner_from.getSelectedItemPosition();
                Log.e("Spinner_From", unit_from+"==========="+String.valueOf(i_from));
                Log.e("Digit",String.valueOf(digit));
                // Each if is independent, and at most one matches a given position; for example,
                // position 7 with input 2 gives f_digit = 2 * 3600 = 7200.
                if(i_from == 1){f_digit = digit * 1;}
                if(i_from == 2){f_digit = digit * 0.001;}
                if(i_from == 3){f_digit = digit * 0.000001;}
                if(i_from == 4){f_digit = digit / 1000000000;}
                if(i_from == 5){f_digit = digit / 1000000000000.0;}
                if(i_from == 6){f_digit = digit * 60.0;}
                if(i_from == 7){f_digit = digit * 3600;}
                if(i_from == 8){f_digit = digit * 86400;}
                if(i_from == 9){f_digit = digit * 604800;}
                if(i_from == 10){f_digit = digit * 2629800;}
                if(i_from == 11){f_digit = digit * 31557600;}
                Log.e("f_digit==",String.valueOf(f_digit));
                i_to = spinner_to.getSelectedItemPosition();
                Log.e("Spinner_To", unit_from+"==========="+String.valueOf(i_to));
                // Continuing the example, position 6 gives 7200 * 0.0166666667 = 120.00000024, so
                // rounded factors show up in the last digits of the result.
                if(i_to == 1){final_digit = f_digit * 1;}
                if(i_to == 2){final_digit = f_digit * 1000.0;}
                if(i_to == 3){final_digit = f_digit * 1000000.0;}
                if(i_to == 4){final_digit = f_digit * 1000000000.0;}
                if(i_to == 5){final_digit = f_digit * 1000000000000.0;}
                if(i_to == 6){final_digit = f_digit * 0.0166666667;}
                if(i_to == 7){final_digit = f_digit * 0.0002777778;}
                if(i_to == 8){final_digit = f_digit * 0.0000115741;}
                if(i_to == 9){final_digit = f_digit * 0.0000016534;}
                if(i_to == 10){final_digit = f_digit / 2629800;}
                if(i_to == 11){final_digit = f_digit / 31557600;}
                Log.e("Result","===="+String.valueOf(final_digit));
                // String.valueOf prints the raw double, so results of 10^7 and above, or below
                // 10^-3, appear in exponent form such as 1.0E12.
                tv_result.setText(String.valueOf(final_digit));
            }

        } );

        return view;
    }
    /**
     * Hides the soft keyboard for the window holding the given view; unlike the touch listeners,
     * it takes the token from the argument and lets exceptions propagate.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

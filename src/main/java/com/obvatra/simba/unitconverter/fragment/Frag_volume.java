/*
 * Converts a number typed into a text field between two volume units chosen from two spinners that
 * share one list of unit names. A button click parses the input and multiplies it by a factor
 * chosen by the 'from' spinner position. For 'from' position 2, and for 'to' positions 2 and 20,
 * the handler divides instead, and the result is shown as text. Touch listeners on both spinners
 * and the button hide the soft keyboard before the touch is handled. The input, intermediate and
 * final numbers are fields, so they persist between clicks.
 */
package com.obvatra.simba.unitconverter.fragment;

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

public class Frag_volume extends Fragment {

    /**
     * Starts at 0 and changes only on a successful parse, so an empty field reuses the last parsed
     * value.
     */
    double digit = 0;
    /**
     * Result of the 'from' step, kept across clicks and read by the 'to' step.
     */
    double f_digit;
    /**
     * Positions read at click time; both spinners share one adapter, so a position means the same
     * unit in each.
     */
    int i_from,i_to;
    /**
     * Value shown in the result view after the 'to' step.
     */
    double final_digit;
    /**
     * Text of the current 'from' item, used only in the click handler's log messages.
     */
    String unit_from;
    Button bt_convert;

    /**
     * Required public no-argument constructor that lets the framework re-create the fragment.
     */
    public Frag_volume() { }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Reuses the frag_length layout, so it has to contain every id looked up below or the
        // later calls on those views fail.
        View view = inflater.inflate( R.layout.frag_length, container, false );

        final Spinner spinner_from = view.findViewById( R.id.spinner_from );
        final Spinner spinner_to = view.findViewById( R.id.spinner_to);
        bt_convert = view.findViewById( R.id.bt_convert );
        final TextView tv_result = view.findViewById( R.id.tv_result );
        final EditText et_digit = view.findViewById( R.id.et_digit );

        // Spinner Drop down elements
        final List<String> data = Arrays.asList( getResources().getStringArray( R.array.volume_units ) );
        // The positions tested in the click handler index into this list, so the factor tables
        // have to follow the order of the volume_units array.
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>( getActivity(), R.layout.spinner_item1, data );

        spinner_from.setAdapter( dataAdapter );
        spinner_to.setAdapter( dataAdapter );
        
        // Get value of selected item in Spinner
        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // Keeps the selected text for logging; the conversion reads
                // getSelectedItemPosition instead.
                unit_from = spinner_from.getSelectedItem().toString();
            }

            @Override public void onNothingSelected(AdapterView<?> arg0) { }
        });

        // Disable soft input keyboard
        spinner_from.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // With no focused view, getCurrentFocus returns null and the resulting
                    // exception is caught and logged; returning false lets the spinner still
                    // handle the touch and open.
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
                    // Same keyboard hiding as for the 'from' spinner, done before this spinner
                    // handles the touch.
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
                    // Because the touch is not consumed, the keyboard is hidden first and the
                    // click listener still fires afterwards.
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
                // Empty text skips parsing rather than failing, so the conversion runs with the
                // previous digit (0 before any successful parse).
                if(!et_digit.getText().toString().equals(""))
                    try {
                        digit=Double.parseDouble(et_digit.getText().toString());
                    } catch (NumberFormatException e) {
                        // Invalid text shows the parser's message and returns before any other
                        // field or the result view changes.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                i_from = spinner_from.getSelectedItemPosition();
                Log.e("Spinner_From", unit_from+"==========="+String.valueOf(i_from));
                Log.e("Digit",String.valueOf(digit));
                // Only the branch equal to i_from assigns; for example, position 7 with input 1
                // gives f_digit = 1 * 0.00378541 = 0.00378541.
                if(i_from == 1){f_digit = digit * 1;}
                if(i_from == 2){f_digit = digit * 1000000000;}
                if(i_from == 3){f_digit = digit * 0.000001;}
                if(i_from == 4){f_digit = (digit * 1) * (0.000000001);}
                if(i_from == 5){f_digit = digit * 0.001;}
                if(i_from == 6){f_digit = digit * 0.000001;}
                if(i_from == 7){f_digit = digit * 0.00378541;}
                if(i_from == 8){f_digit = digit * 0.0009463525;}
                if(i_from == 9){f_digit = digit * 0.0004731763;}
                if(i_from == 10){f_digit = digit * 0.0002365881;}
                if(i_from == 11){f_digit = digit * 0.0000295735;}
                if(i_from == 12){f_digit = digit * 0.0000147868;}
                if(i_from == 13){f_digit = digit * 0.0000049289;}
                if(i_from == 14){f_digit = digit * 0.00454609;}
                if(i_from == 15){f_digit = digit * 0.0011365225;}
                if(i_from == 16){f_digit = digit * 0.0005682613;}
                if(i_from == 17){f_digit = digit * 0.0000284131;}
                if(i_from == 18){f_digit = digit * 0.0000177582;}
                if(i_from == 19){f_digit = digit * 0.0000059194;}
                // This factor is about 4.17 billion, so an input of 1 already gives f_digit =
                // 4.16818182544058E9 and the display switches to exponent form.
                if(i_from == 20){f_digit = digit * 4.16818182544058E09;}
                if(i_from == 21){f_digit = digit * 0.764554858;}
                if(i_from == 22){f_digit = digit * 0.0283168466;}
                if(i_from == 23){f_digit = digit * 0.0000163871;}
                Log.e("f_digit==",String.valueOf(f_digit));
                i_to = spinner_to.getSelectedItemPosition();
                Log.e("Spinner_To", unit_from+"==========="+String.valueOf(i_to));
                // Continuing the example, position 5 gives 0.00378541 * 1000, about 3.78541; the
                // result may carry floating-point noise in the last digits.
                if(i_to == 1){final_digit = f_digit*1;}
                if(i_to == 2){final_digit = f_digit / 1000000000;}
                if(i_to == 3){final_digit = f_digit * 1000000;}
                if(i_to == 4){final_digit = f_digit * 1000000000;}
                if(i_to == 5){final_digit = f_digit * 1000;}
                if(i_to == 6){final_digit = f_digit * 1000000;}
                if(i_to == 7){final_digit = f_digit * 264.17217686;}
                if(i_to == 8){final_digit = f_digit * 1056.6887074;}
                if(i_to == 9){final_digit = f_digit * 2113.3774149;}
                if(i_to == 10){final_digit = f_digit * 4226.7548297;}
                if(i_to == 11){final_digit = f_digit * 33814.038638;}
                if(i_to == 12){final_digit = f_digit * 67628.077276;}
                if(i_to == 13){final_digit = f_digit * 202884.23183;}
                if(i_to == 14){final_digit = f_digit * 219.9692483;}
                if(i_to == 15){final_digit = f_digit * 879.8769932;}
                if(i_to == 16){final_digit = f_digit * 1759.7539864;}
                if(i_to == 17){final_digit = f_digit * 35195.079728;}
                if(i_to == 18){final_digit = f_digit * 56312.127565;}
                if(i_to == 19){final_digit = f_digit * 168936.38269;}
                // Position 20 divides by the same constant that position 20 multiplies by on the
                // 'from' side, so a 20-to-20 conversion returns the input up to rounding.
                if(i_to == 20){final_digit = f_digit / 4.16818182544058E09;}
                if(i_to == 21){final_digit = f_digit * 1.3079506193;}
                if(i_to == 22){final_digit = f_digit * 35.314666721;}
                if(i_to == 23){final_digit = f_digit * 61023.744095;}
                Log.e("Result","===="+String.valueOf(final_digit));
                // String.valueOf prints the plain double, so values of 10^7 and above, or below
                // 10^-3, show in exponent form.
                tv_result.setText(String.valueOf(final_digit));
            }
        } );
        return view;
    }
}

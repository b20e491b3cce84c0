/*
 * Applies Ohm's law three ways on one button press: the first row's current and resistance give a
 * voltage, the second row's voltage and resistance give a current, and the third row's voltage and
 * current give a resistance. Each row reads two fields and writes its result into the third field
 * of that row, and the soft keyboard is hidden afterwards.
 */
package com.obvatra.simba.unitconverter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obvatra.simba.unitconverter.R;

public class Fra_ohmslow extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Nine fields in three rows; in each row two are inputs and one receives the result, so
        // that result field is overwritten on every press.
        final View view=inflater.inflate(R.layout.fragment_fra_ohmslow,container,false);

        final EditText i_one = view.findViewById(R.id.i_one);
        final EditText i_two = view.findViewById(R.id.i_two);
        final EditText i_three = view.findViewById(R.id.i_three);

        final EditText r_one = view.findViewById(R.id.r_one);
        final EditText r_two = view.findViewById(R.id.r_two);
        final EditText r_three = view.findViewById(R.id.r_three);


        final EditText v_one = view.findViewById(R.id.v_one);
        final EditText v_two = view.findViewById(R.id.v_two);
        final EditText v_three = view.findViewById(R.id.v_three);

        Button button=view.findViewById(R.id.bt_ohm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These 0.0 defaults stand for blank fields and are replaced whenever a field
                // parses.
                double v_2=0.0;
                double r_2=0.0;
                double i_1=0.0;
                double r_1=0.0;
                double v_3=0.0;
                double i_3=0.0;
                // A blank or whitespace-only field counts as 0.0. Any other text is parsed as a
                // double, and text that parseDouble rejects ends in the catch's toast.
                try {
                if(v_two.getText().toString().trim().equals(""))
                    v_2=0.0;
                else
                    v_2=Double.parseDouble(v_two.getText().toString());
                if(r_two.getText().toString().trim().equals(""))
                    r_2=0.0;
                else
                    r_2=Double.parseDouble(r_two.getText().toString());
                if(i_one.getText().toString().trim().equals(""))
                    i_1=0.0;
                else
                    i_1=Double.parseDouble(i_one.getText().toString());

                if(r_one.getText().toString().trim().equals(""))
                    r_1=0.0;
                else
                    r_1=Double.parseDouble(r_one.getText().toString());
                if(v_three.getText().toString().trim().equals(""))
                    v_3=0.0;
                else
                    v_3=Double.parseDouble(v_three.getText().toString());
                if(i_three.getText().toString().trim().equals(""))
                    i_3=0.0;
                else
                    i_3=Double.parseDouble(i_three.getText().toString());
                    // Double division never throws, so a zero divisor gives Infinity, or NaN when
                    // both are zero, e.g. blank v_two and r_two show "NaN"; as a sample, i_one 2
                    // and r_one 5 put "10.0" in v_one.
                    double ohmV=i_1*r_1;
                    double ohmI=v_2/r_2;
                    double ohmR=v_3/i_3;
                    v_one.setText(String.valueOf(ohmV));
                    i_two.setText(String.valueOf(ohmI));
                    r_three.setText(String.valueOf(ohmR));
                }catch (Exception e){
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }

                // If no view has focus, getCurrentFocus returns null and the resulting exception
                // is only logged.
                try {
                    //  Hide soft keyboard after calculating
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
            }
        });
        return view;
    }
}

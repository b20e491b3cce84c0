/*
 * On each button click, computes both directions of a linear mapping between the pv_low to pv_high
 * range and the i_low to i_high range. pv_in gives i_out, and i_in gives pv_out. Nothing here
 * changes the outputs' visibility. Both show the unrounded double, and the soft keyboard is hidden
 * after every click.
 */
package com.obvatra.simba.unitconverter.fragment;

import android.content.Context;
import android.os.Bundle;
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

public class Frag_pvis_old extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_pvis, container, false);

        final EditText pv_in = view.findViewById(R.id.pv_in);
        final EditText i_in = view.findViewById(R.id.i_in);
        final EditText i_low = view.findViewById(R.id.i_low);
        final EditText i_high = view.findViewById(R.id.i_high);
        final EditText pv_low = view.findViewById(R.id.pv_low);
        final EditText pv_high = view.findViewById(R.id.pv_high);
        final EditText i_out = view.findViewById(R.id.i_out);
        final EditText pv_out = view.findViewById(R.id.pv_out);

        final Button button = view.findViewById(R.id.bt_pvis);


        // The results sit in EditTexts, so they are disabled to keep them from being typed into.
        pv_out.setEnabled(false);
        i_out.setEnabled(false);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank fields count as 0. Unparsable text ends in the catch's toast.
                try{
                double v_in = pv_in.getText().toString().trim().equals("") ? 0 : Double.parseDouble(pv_in.getText().toString());
                double i1_in = i_in.getText().toString().trim().equals("") ? 0 : Double.parseDouble(i_in.getText().toString());
                double i1_low = i_low.getText().toString().trim().equals("") ? 0 : Double.parseDouble(i_low.getText().toString());
                double i1_high = i_high.getText().toString().trim().equals("") ? 0 : Double.parseDouble(i_high.getText().toString());
                double v_low = pv_low.getText().toString().trim().equals("") ? 0 : Double.parseDouble(pv_low.getText().toString());
                double v_high = pv_high.getText().toString().trim().equals("") ? 0 : Double.parseDouble(pv_high.getText().toString());
                    // String.valueOf gives the full double, so results can carry long fractional
                    // tails. With i range 0 to 50, pv range 0 to 100 and pv_in 40, this gives 0 +
                    // 0.5 * 40 = 20.0. Equal range ends produce Infinity or NaN rather than an
                    // exception.
                    i_out.setText(String.valueOf((((i1_high - i1_low)/(v_high-v_low) * (v_in - v_low)) + i1_low)));
                    // The inverse mapping. With the same ranges, i_in 20 gives 0 + 2 * 20 = 40.0.
                    pv_out.setText(String.valueOf((((v_high-v_low)/(i1_high-i1_low)) * (i1_in - i1_low)) + v_low));
                }catch (Exception e){
                    Toast.makeText(getContext(), e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }

                // Also runs after a failed parse. The exception from a null current focus is only
                // logged.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
            }
        });

        return view;
    }


}

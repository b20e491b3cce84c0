/*
 * Maps a value linearly between two ranges in both directions. pv_in, placed on the pv_low to
 * pv_high range, gives i_out on the i_low to i_high range, and i_in gives pv_out the other way.
 * Focus listeners on the two input fields set hidePvEditOut, and the click handler reads it to
 * show only one result with its label. Every click computes both results, formats them to two
 * decimals, then hides the soft keyboard.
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
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.simba.unitconverter.R;

public class Frag_pvis extends Fragment {

    /**
     * Set true when pv_in gains focus and false when i_in does. Focus moving to a range field
     * leaves it unchanged. Because it starts false, pv_out is shown until pv_in has been focused.
     */
    boolean hidePvEditOut = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_pvis_new, container, false);

        final EditText pv_in = view.findViewById(R.id.pv_in);
        final EditText i_in = view.findViewById(R.id.i_in);
        final EditText i_low = view.findViewById(R.id.i_low);
        final EditText i_high = view.findViewById(R.id.i_high);
        final EditText pv_low = view.findViewById(R.id.pv_low);
        final EditText pv_high = view.findViewById(R.id.pv_high);
        final TextView i_out = view.findViewById(R.id.i_out);
        final TextView pv_out = view.findViewById(R.id.pv_out);
        final TextView pv_out_lbl = view.findViewById(R.id.pv_out_lbl);
        final TextView i_out_lbl = view.findViewById(R.id.i_out_lbl);
        final Button button = view.findViewById(R.id.bt_pvis);

        pv_in.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    hidePvEditOut = true;
                }
            }
        });

        i_in.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    hidePvEditOut = false;
                }
            }
        });

        // Disabled so the results read as output only.
        pv_out.setEnabled(false);
        i_out.setEnabled(false);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pv_in was focused last, so its mapped result, i_out, is the one shown.
                if(hidePvEditOut){
                    pv_out.setVisibility(View.GONE);
                    pv_out_lbl.setVisibility(View.GONE);
                    i_out.setVisibility(View.VISIBLE);
                    i_out_lbl.setVisibility(View.VISIBLE);
                }else{
                    pv_out.setVisibility(View.VISIBLE);
                    pv_out_lbl.setVisibility(View.VISIBLE);
                    i_out.setVisibility(View.GONE);
                    i_out_lbl.setVisibility(View.GONE);
                }

                // Blank or whitespace-only fields count as 0. Other text that parseDouble rejects
                // ends in the catch's toast.
                try{
                double v_in = pv_in.getText().toString().trim().equals("") ? 0 : Double.parseDouble(pv_in.getText().toString());
                double i1_in = i_in.getText().toString().trim().equals("") ? 0 : Double.parseDouble(i_in.getText().toString());
                double i1_low = i_low.getText().toString().trim().equals("") ? 0 : Double.parseDouble(i_low.getText().toString());
                double i1_high = i_high.getText().toString().trim().equals("") ? 0 : Double.parseDouble(i_high.getText().toString());
                double v_low = pv_low.getText().toString().trim().equals("") ? 0 : Double.parseDouble(pv_low.getText().toString());
                double v_high = pv_high.getText().toString().trim().equals("") ? 0 : Double.parseDouble(pv_high.getText().toString());
                    // i_out = i_low + (v_in - v_low) * (i_high - i_low) / (v_high - v_low). With i
                    // range 4 to 20, pv range 0 to 100 and v_in 50, this is 4 + 50 * 0.16 = 12.00.
                    // Dividing a double by zero throws nothing, so equal range ends show Infinity
                    // or NaN instead of a toast. %.2f uses the default locale, so the decimal mark
                    // may be a comma.
                    i_out.setText(String.format("%.2f",(((i1_high - i1_low)/(v_high-v_low) * (v_in - v_low)) + i1_low)));
                    // The inverse mapping. With the same ranges, i_in 12 gives 0 + (12 - 4) * 100
                    // / 16 = 50.00.
                    pv_out.setText(String.format("%.2f",(((v_high - v_low)/(i1_high-i1_low) * (i1_in - i1_low)) + v_low)));
                }catch (Exception e){
                    Toast.makeText(getContext(), e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }

                // Runs after the results whether or not parsing failed. A null from
                // getCurrentFocus() is caught and logged.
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

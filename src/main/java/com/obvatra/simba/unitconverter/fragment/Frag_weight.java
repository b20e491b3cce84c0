/*
 * Converts a typed weight between two units picked from spinners. onCreateView inflates the
 * layout, fills both spinners from one shared adapter over the weigth_units string array, and
 * wires the listeners. Touching either spinner or the button hides the soft keyboard first. On a
 * click, the entered number is parsed into digit and multiplied by a factor picked by the
 * from-spinner position into f_digit. That value is then multiplied by a factor picked by the
 * to-spinner position into final_digit, which tv_result shows. Because digit, f_digit and
 * final_digit are fields, their values carry over from one click to the next.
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

public class Frag_weight extends Fragment {
    Button bt_convert;
    /**
     * f_digit holds the input scaled by the from-unit factor, and final_digit holds that value
     * scaled by the to-unit factor; both persist between clicks.
     */
    double f_digit,final_digit;
    int i_from,i_to;
    String unit_from;
    /**
     * Starts at 0 and is overwritten only when the text field is non-empty and parses, so an empty
     * field converts the last parsed value, or 0 before any.
     */
    double digit=0;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.frag_length,container,false);

         final Spinner spinner_from = view.findViewById(R.id.spinner_from);
         final Spinner spinner_to = view.findViewById(R.id.spinner_to);
         bt_convert=view.findViewById(R.id.bt_convert);
         final TextView tv_result=view.findViewById(R.id.tv_result);
        final EditText et_digit=view.findViewById(R.id.et_digit);
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.weigth_units));
        ArrayAdapter<String> dataAdapter;
         // One adapter backs both spinners, so a given position names the same unit in each; the
         // position-indexed factors in the click handler rely on that shared order.
         dataAdapter= new ArrayAdapter<String>(getActivity(),R.layout.spinner_item1,list);
        spinner_from.setAdapter(dataAdapter);

        spinner_to.setAdapter(dataAdapter);
        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
        // after the keyboard is hidden. If nothing has focus, getCurrentFocus() returns null, and
        // the resulting exception is caught and logged instead of crashing.
        spinner_from.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });
        spinner_to.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });
        // Runs on touch, before the click listener fires, so the keyboard is gone before the
        // result appears; returning false lets the click through.
        bt_convert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
                return false;
            }
        });

      spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long pos) {
              // unit_from is only used in log output. The conversion itself reads positions.
              unit_from = spinner_from.getSelectedItem().toString();
            }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
      });
      spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long pos) {
              String imc_imp = spinner_to.getSelectedItem().toString();



          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
      });
      bt_convert.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // An empty field skips parsing. Text such as "1.2.3" throws, shows the parser's
              // message as a toast and returns without touching the shown result.
              if (!et_digit.getText().toString().equals("")){
                  try {
                    digit = Double.parseDouble(et_digit.getText().toString());
                  } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                  }
              }
              // Positions are read at click time, so the spinners' current choices are used
              // whether or not their selection listeners have fired.
              i_from=spinner_from.getSelectedItemPosition();
              Log.e("Spinner_From",unit_from+"==========="+String.valueOf(i_from));
              Log.e("Digit",String.valueOf(digit));

              // Each branch multiplies the input by the factor for its from-position into a common
              // intermediate value. Example: position 6 with digit 10 gives f_digit 4.53592.
              if (i_from==1){
                  f_digit=(1*digit);
              }
              if (i_from==2){
                  f_digit=(0.001*digit);
              }
              if (i_from==2){
                  f_digit=(0.000001*digit);
              }
              if (i_from==3){
                  f_digit=(1000*digit);
              }
              if (i_from==4){
                  f_digit=(1016.04608*digit);
              }
              if (i_from==5){
                  f_digit=(907.184*digit);
              }
              if (i_from==6){
                  f_digit=(0.453592*digit);
              }
              if (i_from==7){
                  f_digit=(0.0283495*digit);
              }
              if (i_from==8){
                  f_digit=(0.0002*digit);
              }
              if (i_from==9){
                  f_digit=(digit/5000);
              }
              Log.e("f_digit==",String.valueOf(f_digit));

              i_to=spinner_to.getSelectedItemPosition();
              Log.e("Spinner_To",unit_from+"==========="+String.valueOf(i_to));

              // Converts the intermediate value to the chosen target unit. Continuing the example,
              // target position 6 gives 4.53592 × 2.2046244202 ≈ 10.0000, so picking the same unit
              // in both spinners returns the input up to the rounding of the two factors.
              if (i_to==1){
                  final_digit=(1*f_digit);
              }
              if (i_to==2){
                  final_digit=(1000*f_digit);
              }
              if (i_to==2){
                  final_digit=(1000000*f_digit);
              }
              if (i_to==3){
                  final_digit=(0.001*f_digit);
              }
              if (i_to==4){
                  final_digit=(0.0009842073*f_digit);
              }
              if (i_to==5){
                  final_digit=(0.0011023122*f_digit);
              }
              if (i_to==6){
                  final_digit=(2.2046244202*f_digit);
              }
              if (i_to==7){
                  final_digit=(35.273990723*f_digit);
              }
              if (i_to==8){
                  final_digit=(5000*f_digit);
              }
              if (i_to==9){
                  final_digit=(5000*f_digit);
              }

              Log.e("Result","===="+String.valueOf(final_digit));
              // String.valueOf prints the full double, so the result can show many decimal places,
              // or scientific notation for very large or very small values.
              tv_result.setText(String.valueOf(final_digit));
          }
      });
        return view;
    }
    }

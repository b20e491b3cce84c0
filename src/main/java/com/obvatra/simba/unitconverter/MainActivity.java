/*
 * Shows a menu of converter entries and, when one is tapped, swaps the matching converter fragment
 * into a container while hiding the menu. onClick maps each menu view to a number, and setFragment
 * builds the fragment for that number, shows the container and back button, and replaces the
 * container's content with a named back-stack entry. onBackPressed reverses this by popping the
 * stack and bringing the menu back once the stack is empty. The views and the fragment manager sit
 * in static fields shared by these methods, so onCreate has to run before setFragment.
 */
package com.obvatra.simba.unitconverter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvatra.simba.unitconverter.fragment.Fra_ohmslow;
import com.obvatra.simba.unitconverter.fragment.Frag_area;
import com.obvatra.simba.unitconverter.fragment.Frag_length;
import com.obvatra.simba.unitconverter.fragment.Frag_pvis;
import com.obvatra.simba.unitconverter.fragment.Frag_temp;
import com.obvatra.simba.unitconverter.fragment.Frag_time;
import com.obvatra.simba.unitconverter.fragment.Frag_volume;
import com.obvatra.simba.unitconverter.fragment.Frag_weight;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * These are static so the static setFragment can reach them. They are set only in onCreate,
     * so setFragment must not run before it.
     */
    public static FrameLayout main_layout;
    /**
     * Scrollable menu of converter entries; it is hidden while a converter fragment is on screen
     * and shown again when the back stack empties.
     */
    public static ScrollView main_option;
    public static FragmentManager fragmentManager;
    /**
     * Toolbar button that routes to onBackPressed; it is made visible each time setFragment runs.
     */
    public static ImageView back_button;
    /**
     * Menu entries; each is wired to this activity's onClick and identified there by its view id.
     */
    private TextView linr_length, linr_area, linr_Temp, linr_volume, linr_weight, linr_time, linr_pvis, linr_ohmslow;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be assigned before any menu click can reach setFragment.
        fragmentManager = getSupportFragmentManager();

        Toolbar toolbar = findViewById(R.id.toolbar);
        back_button = toolbar.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);

        main_layout = findViewById(R.id.main_layout);
        main_option = findViewById(R.id.main_option);

        linr_length = findViewById(R.id.linr_length);
        linr_area = findViewById(R.id.linr_area);
        linr_Temp = findViewById(R.id.linr_Temp);
        linr_volume = findViewById(R.id.linr_volume);
        linr_weight = findViewById(R.id.linr_weight);
        linr_time = findViewById(R.id.linr_time);
        linr_pvis = findViewById(R.id.linr_pvis);

        linr_ohmslow = findViewById(R.id.linr_ohmslow);

        linr_length.setOnClickListener(this);
        linr_area.setOnClickListener(this);
        linr_Temp.setOnClickListener(this);
        linr_volume.setOnClickListener(this);
        linr_weight.setOnClickListener(this);
        linr_time.setOnClickListener(this);
        linr_pvis.setOnClickListener(this);
        linr_ohmslow.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        // With no converter on the back stack the default back handling runs; otherwise the top
        // entry is popped at once, so the count checked below already reflects the removal.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            fragmentManager.popBackStackImmediate();
            back_button.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            // The menu returns only when no entries remain; each menu tap adds one entry, so two
            // taps in a row need two back presses before it reappears.
            if(fragmentManager.getBackStackEntryCount() == 0) {
                main_option.setVisibility(View.VISIBLE);
            }
        }
    }


    public static void setFragment(int no) {


        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This plain Fragment stays in place when no is outside 1 to 8, so such a number still
        // replaces the container's content.
        Fragment fragment = new Fragment();
        // Visibility is switched before the transaction, which commit only schedules, so the
        // container shows at once and is filled when the transaction runs.
        back_button.setVisibility(View.VISIBLE);
        main_layout.setVisibility(View.VISIBLE);
        main_option.setVisibility(View.GONE);

        switch (no) {
            case 1:
                fragment = new Frag_length();
                break;
            case 2:
                fragment = new Frag_temp();
                break;
            case 3:
                fragment = new Frag_area();
                break;
            case 4:
                fragment = new Frag_volume();
                break;
            case 5:
                fragment = new Frag_weight();
                break;
            case 6:
                fragment = new Frag_time();
                break;
            case 7:
                fragment = new Frag_pvis();
                break;
            case 8:
                fragment = new Fra_ohmslow();
                break;
        }

        try {

            // Each entry is named from the number, e.g. "tag3" for the area converter, and replace
            // removes whatever fragment the container held.
            fragmentTransaction.replace(R.id.main_layout, fragment).addToBackStack("tag"+no);
            fragmentTransaction.commit();
        } catch (Exception e) {
            // commit() refuses once the state is saved; the same replace goes in allowing that loss.
            fragmentManager.beginTransaction().replace(R.id.main_layout, fragment).addToBackStack("tag"+no).commitAllowingStateLoss();
        }


    }


    @Override
    public void onClick(View v) {
        // These numbers must match the cases in setFragment. Temp is 2 and area is 3, which
        // differs from the field order above.
        switch (v.getId()) {
            case R.id.linr_length:
                setFragment(1);
                break;
            case R.id.linr_Temp:
                setFragment(2);
                break;
            case R.id.linr_area:
                setFragment(3);
                break;
            case R.id.linr_volume:
                setFragment(4);
                break;
            case R.id.linr_weight:
                setFragment(5);
                break;
            case R.id.linr_time:
                setFragment(6);
                break;
            case R.id.linr_pvis:
                setFragment(7);
                break;
            case R.id.linr_ohmslow:
                setFragment(8);
                break;
        }
    }
}

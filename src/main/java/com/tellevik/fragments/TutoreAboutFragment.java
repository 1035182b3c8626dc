/*
 * Shows a tutor's hourly fee, about text and available weekdays, taken from a Tutor kept in the
 * fragment arguments under "model". The Tutor constructor writes that bundle, and onCreateView
 * always reads the tutor back from the arguments rather than from the field, so a page rebuilt
 * through the empty constructor still finds its data. On each view creation it marks the hosting
 * window secure, reads the stored token, fills the fee and about texts, and then highlights each
 * day found in the days string.
 */
package com.tellevik.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tellevik.Model.Tutor;
import com.tellevik.R;

import java.util.Locale;

public class TutoreAboutFragment extends Fragment {

    private TextView tv_feesamount;
    private TextView tv_sunday, tv_monday, tv_tuesday, tv_wed, tv_thurs, tv_friday, tv_sat;
    private TextView aboutteachertextview;
    /**
     * Set by the Tutor constructor, but overwritten in onCreateView from the arguments, since only
     * the arguments survive recreation.
     */
    private Tutor TutorModelvalues;
    private SharedPreferences preferences;
    private String Token;
    private static final String TAG = "TutoreAboutFragment";
    private TextView tv_bookdemo;


    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public TutoreAboutFragment() {
    }

    /**
     * Tutor must be Serializable to go into the bundle; the same "model" key is read back in
     * onCreateView.
     */
    public TutoreAboutFragment(Tutor tutorModelvalues) {
        this.TutorModelvalues = tutorModelvalues;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", tutorModelvalues);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Needs arguments that hold "model": with no arguments getArguments() returns null, and
        // the call throws.
        TutorModelvalues = (Tutor) getArguments().getSerializable("model");

        // The flag is set on the activity's window, so it covers everything the activity shows,
        // not just this page, blocking screenshots and display on non-secure screens.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        View view = inflater.inflate(R.layout.fragment_tutore_about, container, false);
        preferences = getActivity().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // "0" is returned when no token has been stored.
        Token = preferences.getString("Token", "0");


        tv_bookdemo = view.findViewById(R.id.tv_bookdemo);
        tv_feesamount = view.findViewById(R.id.tv_feesamount);
        tv_sunday = view.findViewById(R.id.tv_sunday);
        tv_monday = view.findViewById(R.id.tv_monday);
        tv_tuesday = view.findViewById(R.id.tv_tuesday);
        tv_wed = view.findViewById(R.id.tv_wed);
        tv_thurs = view.findViewById(R.id.tv_thurs);
        tv_friday = view.findViewById(R.id.tv_friday);
        tv_sat = view.findViewById(R.id.tv_sat);

        // For a fee of "500", this gives "Per Hour : ₹500"; %s prints whatever getFees returns.
        tv_feesamount.setText(String.format(Locale.ENGLISH, "Per Hour : %s%s", "₹", TutorModelvalues.getFees()));


        aboutteachertextview = view.findViewById(R.id.aboutteachertextview);
        aboutteachertextview.setText(TutorModelvalues.getAbout());

        // Days are stored as digits 1 (Sunday) to 7 (Saturday); highlight each available one
        if (!TutorModelvalues.getDaysAvailable().isEmpty()) {
            // The digits are matched with contains, so order and separators do not matter: "1,3,5"
            // and "531" both highlight Sunday, Tuesday and Thursday. A "10" would still highlight
            // Sunday, and days not listed keep their layout styling.
            String getdays = TutorModelvalues.getDaysAvailable();
            Log.d(TAG, "getdays: " + getdays);
            if (getdays.contains("1")) {
                tv_sunday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_sunday.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (getdays.contains("2")) {
                tv_monday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_monday.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (getdays.contains("3")) {
                tv_tuesday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_tuesday.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (getdays.contains("4")) {
                tv_wed.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_wed.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (getdays.contains("5")) {
                tv_thurs.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_thurs.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (getdays.contains("6")) {
                tv_friday.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_friday.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (getdays.contains("7")) {
                tv_sat.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_selecteddaybg));
                tv_sat.setTextColor(Color.parseColor("#FFFFFF"));
            }


        }


        return view;
    }


}

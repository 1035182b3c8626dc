/*
 * Inflates the share layout for a tutor and sets FLAG_SECURE on the host window. The Tutor travels
 * in the fragment arguments under "model", so the page still finds it when Android recreates it
 * with the no-argument constructor. The layout is returned as inflated, with nothing bound to it.
 */
package com.tellevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.tellevik.Model.Tutor;
import com.tellevik.R;

public class TutorShareFragment extends Fragment {
    private Tutor TutorModelvalues;

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public TutorShareFragment() {
    }

    public TutorShareFragment(Tutor tutorModelvalues) {
        TutorModelvalues = tutorModelvalues;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", tutorModelvalues);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads the tutor back from the arguments; if the arguments are missing, getArguments()
        // returns null and this line throws.
        TutorModelvalues = (Tutor) getArguments().getSerializable("model");
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view=inflater.inflate(R.layout.fragment_tutor_share, container, false);
        return view;
    }
}

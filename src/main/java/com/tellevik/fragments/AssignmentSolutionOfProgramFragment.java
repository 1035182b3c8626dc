package com.tellevik.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.tellevik.Model.Assignment;
import com.tellevik.R;
import com.tellevik.activities.RequestForSolutionActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the solution PDF, or a "coming soon" panel with a request link when the assignment has no
 * solution path.
 */
public class AssignmentSolutionOfProgramFragment extends Fragment {

    private static final String TAG = "AssignmentSolutionOfPro";
    private Assignment assignment;
    String pdfurl = "";
    private PDFView pdfView;
    private RelativeLayout rl_commingsoon;
    private TextView tv_requestforsolution;
    private ShimmerFrameLayout shimmerFrameLayoutAssignmentQuestion;

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public AssignmentSolutionOfProgramFragment() {
    }

    public AssignmentSolutionOfProgramFragment(Assignment assignment) {
        this.assignment = assignment;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", assignment);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        assignment = (Assignment) getArguments().getSerializable("model");
        // Same secure-window flag as the question screen; it applies to the whole host activity
        // window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_assignment_solution_of_program, container, false);
        pdfView = view.findViewById(R.id.idPDFView);
        rl_commingsoon = view.findViewById(R.id.rl_commingsoon);
        tv_requestforsolution = view.findViewById(R.id.tv_requestforsolution);
        shimmerFrameLayoutAssignmentQuestion = view.findViewById(R.id.shimmerFrameLayoutAssignmentQuestion);
        // An empty solution path means no solution exists. getSolution() must not be null, since
        // isEmpty() on null throws NullPointerException.
        if (assignment.getSolution().isEmpty()) {
            rl_commingsoon.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);

            tv_requestforsolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), RequestForSolutionActivity.class);
                    // The receiving activity reads the assignment id under this exact extra name,
                    // even though the name says SamplePaperId.
                    intent.putExtra("SamplePaperId", assignment.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else {
            // The solution path is appended to the base URL unchanged; e.g. "s.pdf" gives the base
            // URL followed directly by "s.pdf".
            pdfurl = "https://admin.pdfportal.example/" + assignment.getSolution();
            // The shimmer is shown only in this branch; the empty-solution branch never downloads
            // anything.
            shimmerFrameLayoutAssignmentQuestion.setVisibility(View.VISIBLE);
            new RetrivePDFfromUrl().execute(pdfurl);
        }

        return view;
    }

    // create an async task class for loading pdf file from URL.
    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {


        @Override
        protected InputStream doInBackground(String... strings) {
            // we are using inputstream
            // for getting out PDF.
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                // below is the step where we are
                // creating our connection.

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // The second getResponseCode() call returns the status already read here and does
                // not make another request.
                Log.d(TAG, "doInBackground: " + urlConnection.getResponseCode());
                // Only HTTP 200 yields a stream; other statuses leave it null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // response is success.
                    // we are getting input stream from url
                    // and storing it in our variable.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }


            } catch (IOException e) {
                // here we are handling the exception when displayed
                // when we are not able to connect our url
                e.printStackTrace();
                // Connection or read errors hand null to onPostExecute.
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            shimmerFrameLayoutAssignmentQuestion.setVisibility(View.GONE);
            // after the execution of our async
            // task we are loading our pdf in our pdf view.
            // Nothing was downloaded (an error status or no connection): say so instead of a blank view.
            if (inputStream == null) {
                Toast.makeText(pdfView.getContext(), R.string.pdf_load_failed, Toast.LENGTH_LONG).show();
                return;
            }
            pdfView.fromStream(inputStream).load();
        }
    }

}

package com.tellevik.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.tellevik.Model.Assignment;
import com.tellevik.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows an assignment's question PDF, downloaded from the portal base URL plus the path from
 * getQuestion().
 */
public class AssignmentQuestionDetailsFragment extends Fragment {
    String pdfurl = "";

    private PDFView pdfView;
    private Assignment assignment;
    private ShimmerFrameLayout shimmerFrameLayoutAssignmentQuestion;

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public AssignmentQuestionDetailsFragment() {
    }

    public AssignmentQuestionDetailsFragment(Assignment assignment) {
        this.assignment = assignment;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", assignment);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        assignment = (Assignment) getArguments().getSerializable("model");
        // FLAG_SECURE blocks screenshots and hides the content in the recent apps view. It is set
        // on the host activity's window, and nothing here clears it when the fragment goes away.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_assignment_question_details,
                container, false);
        // The path is appended as-is, with no slash or encoding added; e.g. "a.pdf" gives the base
        // URL followed directly by "a.pdf".
        pdfurl ="https://admin.pdfportal.example/"+ assignment.getQuestion();
        pdfView = view.findViewById(R.id.idPDFView);
        shimmerFrameLayoutAssignmentQuestion = view.findViewById(R.id.shimmerFrameLayoutAssignmentQuestion);
        // The shimmer stays visible until onPostExecute hides it, which happens on failure as
        // well.
        shimmerFrameLayoutAssignmentQuestion.setVisibility(View.VISIBLE);
        new RetrivePDFfromUrl().execute(pdfurl);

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
                // Only HTTP 200 produces a stream; any other status leaves inputStream null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // response is success.
                    // we are getting input stream from url
                    // and storing it in our variable.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            }catch (IOException e) {
                e.printStackTrace();
                // On a network error, null reaches onPostExecute just as for a non-200 response.
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Hidden before loading, whether or not a stream was obtained.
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

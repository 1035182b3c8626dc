package com.tellevik.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.tellevik.Model.SamplePaper;
import com.tellevik.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a sample paper's question PDF from the portal base URL plus getQuestion().
 */
public class SamplePaperQuestionDetailsFragment extends Fragment {
    /**
     * Always overwritten in onCreateView before it is used.
     */
    String pdfurl="https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";

    private PDFView pdfView;
    private SamplePaper modelsmaplepaper;

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public SamplePaperQuestionDetailsFragment() {
    }

    public SamplePaperQuestionDetailsFragment(SamplePaper modelsmaplepaper) {
        this.modelsmaplepaper = modelsmaplepaper;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", modelsmaplepaper);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        modelsmaplepaper = (SamplePaper) getArguments().getSerializable("model");
        // Prevents screenshots of the paper, and the flag applies to the host activity's whole
        // window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_sample_paper_question_details,
                container, false);
        // The question path is appended as-is; e.g. "x.pdf" gives the base URL followed directly
        // by "x.pdf".
        pdfurl ="https://admin.pdfportal.example/"+ modelsmaplepaper.getQuestion();
        pdfView = view.findViewById(R.id.idPDFView);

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
                // Only HTTP 200 produces a stream; anything else yields null.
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
                // On an IOException, null is handed to onPostExecute.
                return null;
            }
            // returning our input stream.
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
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

package com.tellevik.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.tellevik.Model.ProgramListModel;
import com.tellevik.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a program's solution PDF from the admin host and shows it in a PDFView.
 */
public class SolutionOfProgramFragment extends Fragment {
    private PDFView pdfView;
    String pdfurl="";
    private ProgramListModel programListModelvalues;
    private static final String TAG ="SolutionOfProgramFragme";

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public SolutionOfProgramFragment() {
    }

    public SolutionOfProgramFragment(ProgramListModel programListModelvalues) {
        this.programListModelvalues=programListModelvalues;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", programListModelvalues);
        setArguments(arguments);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        programListModelvalues = (ProgramListModel) getArguments().getSerializable("model");
        // FLAG_SECURE blocks screenshots of the whole activity window and stays set after this
        // fragment is gone.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view=inflater.inflate(R.layout.fragment_solution_of_program, container, false);
        pdfView=view.findViewById(R.id.idPDFView);
        pdfurl="https://admin.lessons.example/"+programListModelvalues.getSolution();
        Log.d(TAG, "onCreateView: "+pdfurl);
        // The network read runs on a background thread because it cannot run on the main thread.
        new SolutionOfProgramFragment.RetrivePDFfromUrl().execute(pdfurl);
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
                // A non-200 status and an IOException both end in a null result.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // response is success.
                    // we are getting input stream from url
                    // and storing it in our variable.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                // this is the method
                // to handle errors.
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }

        /**
         * Runs on the main thread, so the PDFView can be touched here.
         */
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

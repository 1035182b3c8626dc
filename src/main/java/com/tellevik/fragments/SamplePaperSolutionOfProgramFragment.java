package com.tellevik.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.tellevik.Model.SamplePaper;
import com.tellevik.R;
import com.tellevik.activities.RequestForSolutionActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a sample paper's solution PDF, or a "coming soon" panel with a request-solution link when
 * the paper has no solution yet.
 */
public class SamplePaperSolutionOfProgramFragment extends Fragment {
    private RelativeLayout rl_commingsoon;
    private PDFView pdfView;
    /**
     * Overwritten before any download starts, so this value is only left in place while the
     * "coming soon" panel is shown.
     */
    String pdfurl = "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";
    private TextView tv_requestforsolution;
    private SamplePaper modelsamplepapersolution;

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public SamplePaperSolutionOfProgramFragment() {
    }

    public SamplePaperSolutionOfProgramFragment(SamplePaper modelsamplepapersolution) {
        this.modelsamplepapersolution=modelsamplepapersolution;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", modelsamplepapersolution);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        modelsamplepapersolution = (SamplePaper) getArguments().getSerializable("model");
        // FLAG_SECURE on the host window blocks screenshots and hides content in the recents view;
        // nothing here clears it, so it stays on the activity window after this fragment leaves.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view=inflater.inflate(R.layout.fragment_sample_paper_solution_of_program, container, false);
        rl_commingsoon=view.findViewById(R.id.rl_commingsoon);
        pdfView=view.findViewById(R.id.idPDFView);
        tv_requestforsolution=view.findViewById(R.id.tv_requestforsolution);
        // getSolution() must not be null; an empty string is the "no solution" case, and only that
        // case wires up the request link.
        if(modelsamplepapersolution.getSolution().isEmpty()){
            rl_commingsoon.setVisibility(View.VISIBLE);
            tv_requestforsolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(getContext(), RequestForSolutionActivity.class);
                    // The request screen receives the paper id under the "SamplePaperId" key.
                    intent.putExtra("SamplePaperId",modelsamplepapersolution.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }else{
            pdfurl="https://admin.lessons.example/"+modelsamplepapersolution.getSolution();
            // The download runs off the main thread; the stream reaches pdfView in onPostExecute,
            // on the main thread.
            new SamplePaperSolutionOfProgramFragment.RetrivePDFfromUrl().execute(pdfurl);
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
                // Only HTTP 200 produces a stream; any other status leaves inputStream null, the
                // same result as an IOException.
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
         * Runs on the main thread with whatever doInBackground returned, including null.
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

/*
 * Displays one program as a PDF. onCreate takes the ProgramListModel passed under
 * "INTENT_PARSE_PROGRAMS_DETAILS", builds the document address from its program path, sets the
 * title, shows a shimmer placeholder and then starts RetrivePDFfromUrl. That task downloads on a
 * background thread and, back on the main thread, hides the shimmer and either hands the stream to
 * the PDFView or reports the failure in a toast.
 */
package com.tellevik.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Model.ProgramListModel;
import com.tellevik.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProgramDetailPageActivity extends AppCompatActivity {

    private PDFView pdfView;

    private TextView tv_programtitilewithnumber;

    private ImageView iv_backbtn_detailsofprogram;

    private Button sharebtnprogram;

    private ProgramListModel programListModel;

    private ProgramListModel programListModelvalues;

    private ShimmerFrameLayout shimmerFrameLayoutAssignmentQuestion;

    /**
     * onCreate replaces this initial address before any download starts, so only the built address
     * is fetched.
     */
    String pdfurl="https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*This will stop user to capture the Screenshot.*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_program_detail_page);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        programListModel = (ProgramListModel) getIntent().getSerializableExtra("INTENT_PARSE_PROGRAMS_DETAILS");

        // The program path is appended to the server base; the extra must be present, because its
        // fields are read without a check.
        pdfurl = "https://admin.portal.example/"+programListModel.getProgram();

        pdfView = findViewById(R.id.idPDFView);

        sharebtnprogram = findViewById(R.id.sharebtnprogram);

        tv_programtitilewithnumber = findViewById(R.id.tv_programtitilewithnumber);

        // The title is "Program" followed directly by the id, so id 4 gives "Program4".
        tv_programtitilewithnumber.setText("Program"+programListModel.getId());

        iv_backbtn_detailsofprogram = findViewById(R.id.iv_backbtn_detailsofprogram);

        shimmerFrameLayoutAssignmentQuestion = findViewById(R.id.shimmerFrameLayoutAssignmentQuestion);

        shimmerFrameLayoutAssignmentQuestion.setVisibility(View.VISIBLE);


        iv_backbtn_detailsofprogram.setClickable(true);

        iv_backbtn_detailsofprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        sharebtnprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.tellevik");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        // The download starts only after every view that onPostExecute uses has been looked up.
        new RetrivePDFfromUrl().execute(pdfurl);

    }

    /**
     * An inner (non-static) class, so onPostExecute can reach the activity's shimmer and PDFView
     * fields.
     */
    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only an HTTP 200 yields a stream; any other status returns null, which
                // onPostExecute treats as a failed load.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                // A connection or read error also ends as null.
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            // The shimmer is hidden first, so it goes away on success and failure alike.
            shimmerFrameLayoutAssignmentQuestion.setVisibility(View.GONE);
            // Nothing was downloaded (an error status or no connection): say so instead of a blank view.
            if (inputStream == null) {
                Toast.makeText(pdfView.getContext(), R.string.pdf_load_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // PDFView reads the stream and renders the document.
            pdfView.fromStream(inputStream).load();
        }
    }

}

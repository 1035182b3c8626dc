/*
 * Shows one note as a PDF. onCreate reads the note model passed in the launching intent, sets the
 * title, builds the download URL from the model's file path and starts RetrivePDFfromUrl. That
 * task opens the URL on a background thread and hands the stream, or null, to onPostExecute, which
 * either loads it into the PDFView or shows a failure toast. The pdfurl field links these two
 * steps, and onCreate replaces its initial value before the task runs. The back icon returns to
 * the previous screen, and the share button sends a fixed app link as plain text.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Model.NoteListMainModel;
import com.tellevik.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotesDetailsActivity extends AppCompatActivity {

    private NoteListMainModel noteListMainModel;
    private PDFView pdfView;
    private ImageView iv_backfornoteddetails;
    private Button sharebtnnotes;
    private TextView tv_assignmenttitle;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notes_details);

        //firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The caller must put a NoteListMainModel under this key, because the cast and the later
        // getFile and getTitle calls rely on it.
        noteListMainModel = (NoteListMainModel) getIntent().getSerializableExtra("INTENT_PARSE_ASSIGNMENTS");

        // The file value is appended as-is to the base address, so a file of "notes/a.pdf" gives
        // the base followed by notes/a.pdf.
        pdfurl = "https://admin.notes-portal.example/"+noteListMainModel.getFile();

        pdfView = findViewById(R.id.idPDFView);
        iv_backfornoteddetails = findViewById(R.id.iv_backfornoteddetails);
        tv_assignmenttitle = findViewById(R.id.tv_assignmenttitle);
        sharebtnnotes=findViewById(R.id.sharebtnnotes);

        tv_assignmenttitle.setText(noteListMainModel.getTitle());


        iv_backfornoteddetails.setClickable(true);
        iv_backfornoteddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //share
        sharebtnnotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.tellevik");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // The download must start after pdfurl is set above, or the field's initial address would
        // be fetched instead.
        new RetrivePDFfromUrl().execute(pdfurl);
    }
    String pdfurl="https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";

    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Any status other than 200 leaves inputStream null, and onPostExecute then shows
                // the failure toast.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
                return inputStream; } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            // onPostExecute runs on the UI thread, where the PDF view may be touched.
            // Nothing was downloaded (an error status or no connection): say so instead of a blank view.
            if (inputStream == null) {
                Toast.makeText(pdfView.getContext(), R.string.pdf_load_failed, Toast.LENGTH_LONG).show();
                return;
            }
            pdfView.fromStream(inputStream).load(); }
    }


}

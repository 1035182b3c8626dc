/*
 * Lists the programs of one category. The ProgramCategory passed under "INTENT_PARSE_PROGRAMS"
 * supplies the header title and the programs. The programs are copied into a local list and shown
 * in a vertical RecyclerView through ProgramlistRecyclerViewAdapter. A link opens the feedback
 * screen set up to request another program.
 */
package com.tellevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.ProgramlistRecyclerViewAdapter;
import com.tellevik.Model.ProgramCategory;
import com.tellevik.Model.ProgramListModel;
import com.tellevik.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramListActivity extends AppCompatActivity {

    private ProgramCategory programCategory;

    private ImageView iv_backbtn_programs;

    private TextView tv_assignmenttitle;

    private RecyclerView rv_assignment_list;

    private List<ProgramListModel> programListModels;

    private ProgramlistRecyclerViewAdapter programlistRecyclerViewAdapter;

    private TextView tv_askanyotherprogram;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*This will stop user to capture the Screenshot.*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_program_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must be present, because its title and program list are read below without a null check.
        programCategory = (ProgramCategory) getIntent().getSerializableExtra("INTENT_PARSE_PROGRAMS");

        iv_backbtn_programs = findViewById(R.id.iv_backbtn_programs);

        tv_assignmenttitle =findViewById(R.id.tv_assignmenttitle);

        rv_assignment_list = findViewById(R.id.rv_assignment_list);

        tv_askanyotherprogram = findViewById(R.id.tv_askanyotherprogram);

        iv_backbtn_programs.setClickable(true);

        iv_backbtn_programs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_askanyotherprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the same FeedbackActivity as the profile's feedback row; "Request_Type"
                // set to "Programs" marks this as a program request rather than plain feedback.
                Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                intent.putExtra("title","Request For Other Program");
                intent.putExtra("Request_Type","Programs");
                startActivity(intent);

            }
        });

        tv_assignmenttitle.setText(programCategory.getTitle());

        programListModels = new ArrayList<>();

        // Programs are copied into a fresh list; an empty category leaves that list empty.
        if (!programCategory.getPrograms().isEmpty()){

            programListModels.addAll(programCategory.getPrograms());

        }

        rv_assignment_list.setLayoutManager(new LinearLayoutManager(this));

        programlistRecyclerViewAdapter = new ProgramlistRecyclerViewAdapter(getApplicationContext(), programListModels);

        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force a relayout of the view itself.
        rv_assignment_list.setHasFixedSize(true);

        rv_assignment_list.setAdapter(programlistRecyclerViewAdapter);
    }
}

/*
 * Displays the assignments of one category handed over in the launching Intent, with no server
 * request of its own. The category's title becomes the header, and its assignments are copied into
 * a list that backs a vertical RecyclerView. The copy and the adapter are built only when
 * Utilities.isConnectingToInternet returns true; otherwise a toast is shown and the list stays
 * empty. A button opens FeedbackActivity so the user can request other questions.
 */
package com.tellevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.AssignmentRecyclerViewAdapter;
import com.tellevik.Model.Assignment;
import com.tellevik.Model.AssignmentCategory;
import com.tellevik.R;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AssignmentlistActivity extends AppCompatActivity {

    private RecyclerView rv_assignment_list;
    private AssignmentRecyclerViewAdapter assignmentRecyclerViewAdapter;
    private AssignmentCategory assignmentCategory;
    private List<Assignment> assignmentList;
    private ImageView iv_backbtn_assignmentlist;
    private TextView tv_assignmenttitle;
    private Button tv_askanyotherque;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_assignmentlist);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The launcher must put a serializable AssignmentCategory under this key, because its
        // title and assignments are read later without any null check.
        assignmentCategory=(AssignmentCategory)getIntent().getSerializableExtra("INTENT_PARSE_ASSIGNMENTS");
        iv_backbtn_assignmentlist=findViewById(R.id.iv_backbtn_assignmentlist);
        tv_assignmenttitle=findViewById(R.id.tv_assignmenttitle);
        rv_assignment_list=findViewById(R.id.rv_assignment_list);
        tv_askanyotherque=findViewById(R.id.tv_askanyotherque);
        iv_backbtn_assignmentlist.setClickable(true);
        iv_backbtn_assignmentlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_askanyotherque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FeedbackActivity receives a display title and the request type "Assignments" as
                // extras.
                Intent intent=new Intent(getApplicationContext(),FeedbackActivity.class);
                intent.putExtra("title","Request For Other Questions");
                intent.putExtra("Request_Type","Assignments");
                startActivity(intent);
            }
        });
        // The header is set before the connectivity check, so it appears even when the list is not
        // built.
        tv_assignmenttitle.setText(assignmentCategory.getTitle());

        if (Utilities.isConnectingToInternet(getApplicationContext())){
            assignmentList=new ArrayList<>();
            // getAssignments() must not be null; an empty category leaves assignmentList empty and
            // the list shows no rows.
            if (!assignmentCategory.getAssignments().isEmpty()){
                assignmentList.addAll(assignmentCategory.getAssignments());
            }
            rv_assignment_list.setLayoutManager(new LinearLayoutManager(this));
            // The adapter works on the local copy, not on the category's own list.
            assignmentRecyclerViewAdapter=new AssignmentRecyclerViewAdapter(getApplicationContext(),assignmentList);
            rv_assignment_list.setHasFixedSize ( true );
            rv_assignment_list.setAdapter(assignmentRecyclerViewAdapter);
        }
        else {
            Toast.makeText(getApplicationContext(),"Please Check your Internet Connection...",Toast.LENGTH_SHORT).show();
        }
    }
}

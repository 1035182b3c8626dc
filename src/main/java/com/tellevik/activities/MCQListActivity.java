/*
 * Lists the quizzes of one MCQ topic passed in through the intent, along with the topic's
 * syllabus, in a RecyclerView. A shimmer placeholder shows until the quiz list is filled.
 * startTest records the tapped row and opens ResultActivity for a result. When that result comes
 * back OK and a score is stored in the shared preferences, the rating and score carried by the
 * result are written into that row. The row index survives recreation through the saved instance
 * state.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.McqQuizListRecyclerViewAdapter;
import com.tellevik.Model.Marking;
import com.tellevik.Model.McqTopic;
import com.tellevik.Model.Quiz;
import com.tellevik.Model.Syllabus;
import com.tellevik.R;
import com.tellevik.Utils.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MCQListActivity extends AppCompatActivity {
    private Context context;

    private TextView tv_mcqtitle;
    private RecyclerView rv_mcq_list;
    private ImageView iv_backbtn_mcq;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;

    private SharedPreferences sharedPreferences;
    private String userId;
    private SharedPreferences preferences;

    private McqQuizListRecyclerViewAdapter mcqlistadapter;

    private List<Quiz> mQuizList;
    private List<Syllabus> mSyllabusList;
    private List<Marking> markingList;

    /**
     * Matches the result in onActivityResult to the launch made in startTest.
     */
    private static final int REQUEST_CODE = 100001;
    /**
     * Index into mQuizList of the quiz last opened; -1 until startTest runs.
     */
    private int quizCallBackPosition = -1;

    private McqTopic mcqTopicmodel;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_m_c_q_list);
        context = this;
        if (savedInstanceState != null) {
            quizCallBackPosition = savedInstanceState.getInt("quizCallBackPosition", -1);
        }

        sharedPreferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        userId = sharedPreferences.getString("UserId", "");
        // This is the same preference file as sharedPreferences, read again for the stored score.
        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        tv_mcqtitle = findViewById(R.id.tv_mcqtitle);
        iv_backbtn_mcq = findViewById(R.id.iv_backbtn_mcq);
        rv_mcq_list = findViewById(R.id.rv_mcq_list);
        shimmerFrameLayoutMCQCategory = findViewById(R.id.shimmerFrameLayoutMCQCategory);
        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        rv_mcq_list.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The topic arrives as a Serializable extra; its title, syllabus and quizzes fill this
        // screen.
        mcqTopicmodel = (McqTopic) intent.getSerializableExtra("INTENT_PARSE_QUIZZES");
        tv_mcqtitle.setText(mcqTopicmodel.getTitle());

        iv_backbtn_mcq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a connection no adapter is attached, and the shimmer keeps running behind the
        // toast.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            mQuizList = new ArrayList<>();

            mSyllabusList = new ArrayList<>();
            mSyllabusList.clear();
            if (!mcqTopicmodel.getSyllabus().isEmpty()) {
                mSyllabusList.addAll(mcqTopicmodel.getSyllabus());
            }

            rv_mcq_list.setLayoutManager(new LinearLayoutManager(this));
            // The adapter holds these same list objects, so filling mQuizList and calling
            // notifyDataSetChanged is enough to show the rows.
            mcqlistadapter = new McqQuizListRecyclerViewAdapter(this, mQuizList, mSyllabusList);
            rv_mcq_list.setHasFixedSize(true);
            rv_mcq_list.setAdapter(mcqlistadapter);

            // An empty quiz list leaves the shimmer visible and the RecyclerView hidden.
            if (!mcqTopicmodel.getQuizzes().isEmpty()) {
                mQuizList.clear();
                mQuizList.addAll(mcqTopicmodel.getQuizzes());
                mcqlistadapter.notifyDataSetChanged();

                shimmerFrameLayoutMCQCategory.stopShimmer();
                shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                rv_mcq_list.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Remembers the row so that onActivityResult can update it. It then opens ResultActivity with
     * isTestAttempt false and the quiz model. The syllabus list can be cast to Serializable
     * because it was created as an ArrayList.
     */
    public void startTest(Quiz quizlistModel, int position) {
        this.quizCallBackPosition = position;

        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("quiz_id", quizlistModel.getId());
        intent.putExtra("isTestAttempt", false);
        intent.putExtra("INTENT_PARSE_SYLLABUS_LIST", (Serializable) mSyllabusList);
        intent.putExtra("INTENT_PARSE_QUIZ_LIST", quizlistModel);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A screen made anew while the quiz is open still knows which row to update.
        outState.putInt("quizCallBackPosition", quizCallBackPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The row changes only when a non-empty "Score" is found in the preferences. The
                // values written come from the result intent, and the rating defaults to 0 when
                // that extra is absent.
                String callbackscore = preferences.getString("Score", "");
                if (!callbackscore.equals("")) {
                    mQuizList.get(quizCallBackPosition).setRating(data.getFloatExtra("rating", 0));
                    mQuizList.get(quizCallBackPosition).setScore(data.getStringExtra("score"));
                    mcqlistadapter.notifyDataSetChanged();
                }
            }
        }
    }

}

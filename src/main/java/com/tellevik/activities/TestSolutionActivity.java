/*
 * Shows a quiz's solutions one question at a time, with a horizontal strip of question numbers
 * above a fragment holding the current question. The questions come from the intent as a
 * serialized model. onCreate copies them into questionLists, which the number adapter shares, and
 * shows question 0. showQuestion and loadQuestion both replace the fragment in frameLayoutQuestion
 * with a new TestsolutionFragment. It carries the question, quiz id, index and total count.
 * loadQuestion also marks the selected number in the adapter and looks the question up by index.
 * FLAG_SECURE keeps the window out of screenshots.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.McqQuestionsListWithNumberForTestSolutionRecyclerViewAdapter;
import com.tellevik.Model.QuestionList;
import com.tellevik.Model.QuizzQuestionlistMainModel;
import com.tellevik.R;
import com.tellevik.fragments.TestsolutionFragment;

import java.util.ArrayList;
import java.util.List;

public class TestSolutionActivity extends AppCompatActivity {
    private ImageView iv_backtest;
    private RecyclerView rv_questionnumbers;
    private Context context;
    /**
     * Shared with the number adapter; changed in place so the adapter sees updates.
     */
    List<QuestionList> questionLists;
    private QuizzQuestionlistMainModel quizzQuestionlistMainModel;
    private McqQuestionsListWithNumberForTestSolutionRecyclerViewAdapter mcqQuestionsListWithNumberRecyclerViewAdapter;
    private int quizId;
    private int UserId;
    private SharedPreferences preferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "TestSolutionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_test_solution);
        preferences = this.getSharedPreferences("sharedPreference", MODE_PRIVATE);
        quizId = getIntent().getIntExtra("quiz_id", 0);
        // The stored string is parsed; a missing value gives 0, and a non-numeric one throws
        // NumberFormatException in onCreate.
        UserId = Integer.parseInt(preferences.getString("UserId", "0"));
        // Null if the caller sent no such extra; the null check is left to the try block below.
        quizzQuestionlistMainModel = (QuizzQuestionlistMainModel) getIntent().getSerializableExtra("INTENT_PARSE_QUESTIONS");
        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        rv_questionnumbers = findViewById(R.id.rv_questionnumbers);
        iv_backtest = findViewById(R.id.iv_backtest);
        iv_backtest.setClickable(true);
        iv_backtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        questionLists = new ArrayList<>();
        // Horizontal, not reversed, so question numbers run left to right.
        rv_questionnumbers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mcqQuestionsListWithNumberRecyclerViewAdapter = new McqQuestionsListWithNumberForTestSolutionRecyclerViewAdapter(this, questionLists);
        rv_questionnumbers.setHasFixedSize(true);
        rv_questionnumbers.setAdapter(mcqQuestionsListWithNumberRecyclerViewAdapter);
        try {
            // A null model or question list throws NullPointerException, which is logged; the
            // screen then has an empty strip and no fragment.
            if (!quizzQuestionlistMainModel.getQuestions().isEmpty()) {
                questionLists.clear();
                questionLists.addAll(quizzQuestionlistMainModel.getQuestions());
                mcqQuestionsListWithNumberRecyclerViewAdapter.notifyDataSetChanged();
                // Index 0 is passed with the first question, so the fragment starts at position 0
                // of question_count.
                showQuestion(questionLists.get(0), 0);
            }
        } catch (NullPointerException e) {

            Log.d(TAG, "onResponse: error" + e.toString());

        }
    }


    public int getUserId() {
        return UserId;
    }

    public int getQuizId() {
        return quizId;
    }

    /**
     * The caller supplies both the question and its index; they are not checked against each other
     * or the list.
     */
    public void showQuestion(QuestionList questions, int questionNumber) {


        Bundle bundle = new Bundle();
        TestsolutionFragment testsolutionFragment = new TestsolutionFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        bundle.putSerializable("arraylist", questions);
        bundle.putInt("Quiz_id", quizId);
        bundle.putInt("question_position", questionNumber);
        // The total count lets the fragment know how many questions there are.
        bundle.putInt("question_count", questionLists.size());
        testsolutionFragment.setArguments(bundle);
        transaction.replace(R.id.frameLayoutQuestion, testsolutionFragment);
        // commit is asynchronous, so the new fragment attaches on a later main-thread pass.
        transaction.commit();
    }

    /**
     * questionNumber must lie in 0..size-1. Otherwise get throws IndexOutOfBoundsException after
     * the adapter has already been told to select it.
     */
    public void loadQuestion(int questionNumber) {
        mcqQuestionsListWithNumberRecyclerViewAdapter.selectQuestionNumber(questionNumber, UserId, quizId);
        Bundle bundle = new Bundle();
        TestsolutionFragment testsolutionFragment = new TestsolutionFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        bundle.putSerializable("arraylist", questionLists.get(questionNumber));
        bundle.putInt("Quiz_id", quizId);
        bundle.putInt("question_position", questionNumber);
        bundle.putInt("question_count", questionLists.size());
        testsolutionFragment.setArguments(bundle);
        transaction.replace(R.id.frameLayoutQuestion, testsolutionFragment);
        transaction.commit();
    }
}

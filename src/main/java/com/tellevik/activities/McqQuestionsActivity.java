/*
 * Runs a timed multiple-choice test and returns the outcome to the screen that started it.
 * onCreate reads the quiz, syllabus, quiz id and an "HH:mm:ss" duration from the intent, starts
 * the countdown and requests the question list. The response fills questionLists, which backs the
 * number strip and the fragments, shuffles it, raises a per-user, per-quiz attempt counter in
 * preferences and shows the first question. loadQuestion swaps the shown question and recomputes
 * progress from answers saved locally under that attempt. Confirming the end dialog (end button or
 * back) or the timer reaching zero both call showResult.
 */
package com.tellevik.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Adapter.McqQuestionsListWithNumberRecyclerViewAdapter;
import com.tellevik.Model.QuestionList;
import com.tellevik.Model.Quiz;
import com.tellevik.Model.QuizzQuestionlistMainModel;
import com.tellevik.Model.Syllabus;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;
import com.tellevik.fragments.MCQQuestionFragment;
import com.tellevik.localdatabase.MyDBHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class McqQuestionsActivity extends AppCompatActivity {

    private FrameLayout frameLayoutQuestion;
    private TextView tv_endtask,tv_percantage,tv_timeview;
    private RecyclerView rv_questionnumbers;
    /**
     * Stays null until a response arrives; showResult checks it to tell whether any test was
     * loaded.
     */
    private QuizzQuestionlistMainModel quizzQuestionlistMainModel;
    /**
     * One list object shared by the number strip adapter, each fragment's arguments and the
     * returned result, so it is cleared and refilled, never replaced, once the adapter holds it.
     */
    List<QuestionList>questionLists;
    List<Syllabus>syllabus;
    private Quiz quiz;
    private McqQuestionsListWithNumberRecyclerViewAdapter mcqQuestionsListWithNumberRecyclerViewAdapter;
    private String user_id,Token,Duration;
    /**
     * testAttempt stays 0 until the question list arrives; it keys the local answer count used by
     * loadQuestion.
     */
    private int quizId,testAttempt,selectedOption=0;
    private static final String TAG = "McqQuestionsActivity";
    private Context context;
    private RelativeLayout rl_mainlayout;
    private ProgressBar view1,spinner;
    private MyDBHandler myDBHandler;
    private Dialog alertDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences preferences;
    /**
     * currentDateandTime holds the start time stamped when the questions arrive and is returned
     * with the result.
     */
    private String currentDateandTime,StartTime;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the test window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mcq_questions);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        context=this;


        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written on every opening of this screen, before any question is fetched.
        editor.putString("TestType", "FirstTime");
        editor.apply();

        quiz=(Quiz)getIntent().getSerializableExtra("INTENT_PARSE_QUIZ_LIST");

        syllabus=(List<Syllabus>)getIntent().getSerializableExtra("INTENT_PARSE_SYLLABUS_LIST");

        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        Token = preferences.getString("Token", "0");
        user_id = preferences.getString("UserId", "0");

        quizId = getIntent().getIntExtra("quiz_id", 0);
        Duration=getIntent().getStringExtra("Duration");
        // The duration must have three colon-separated integer parts; a null string, fewer parts
        // or a non-number throws here and the screen fails to open.
        setcountdown(Duration);

        rv_questionnumbers = findViewById(R.id.rv_questionnumbers);
        tv_endtask = findViewById(R.id.tv_endtask);
        rl_mainlayout = findViewById(R.id.rl_mainlayout);
        tv_percantage = findViewById(R.id.tv_percantage);
        tv_timeview = findViewById(R.id.tv_timeview);

        view1=findViewById(R.id.view1);






        tv_endtask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertbox();
            }
        });

        // The network request is enqueued before the list and adapter exist; Retrofit delivers the
        // callback later on the main thread, so both are in place by then. Offline, nothing is
        // fetched and questionLists stays null.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            getquestionlist();
            questionLists = new ArrayList<>();
            rv_questionnumbers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mcqQuestionsListWithNumberRecyclerViewAdapter = new McqQuestionsListWithNumberRecyclerViewAdapter(this, questionLists);
            rv_questionnumbers.setHasFixedSize(true);
            rv_questionnumbers.setAdapter(mcqQuestionsListWithNumberRecyclerViewAdapter);
        }
    }



    /**
     * Builds the end-test confirmation: Yes closes it and hands the result back, Cancel only
     * closes it, and touching outside does nothing.
     */
    private void alertbox() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(McqQuestionsActivity.this);

        View dialogView = getLayoutInflater().inflate(R.layout.customealertbox, null);

        dialogBuilder.setView(dialogView);

        AlertDialog alert = dialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);

        TextView tv_yesbutton = dialogView.findViewById(R.id.tv_yesbutton);
        TextView tv_cancelbutton = dialogView.findViewById(R.id.tv_cancelbutton);
        tv_yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                showResult();
                // Keeps a second tap from calling showResult again while the activity is
                // finishing.
                tv_yesbutton.setClickable(false);
            }
        });
        tv_cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        WindowManager.LayoutParams wmlp =  new WindowManager.LayoutParams();
        alert.getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.bluebackground));
        final int padding = getResources().getDimensionPixelSize(R.dimen._20sdp);
        final int paddingTOP = getResources().getDimensionPixelSize(R.dimen._150sdp);
        // The large top padding pushes the dialog content down within the blue background.
        alert.getWindow().getDecorView().setPadding(padding, paddingTOP, padding, padding);
        alert.getWindow().setAttributes(wmlp);
        alert.show();
    }


    /**
     * Fetches the questions for quizId. On a non-empty result it shuffles them, bumps the
     * attempt counter, records the start time and shows the first question.
     */
    private void getquestionlist() {
        JsonObject paramObject = new JsonObject();
        try {
            paramObject.addProperty("quiz_id", quizId);
        } catch (Exception e) {

        }
        Api.getInfo().getquestionlist("Bearer "+Token,paramObject)
                .enqueue(new Callback<QuizzQuestionlistMainModel>() {
                    @Override
                    public void onResponse(Call<QuizzQuestionlistMainModel> call, Response<QuizzQuestionlistMainModel> response) {
                        // On an error status the body is null; the null pointer is caught below
                        // and only logged, so no question appears.
                        quizzQuestionlistMainModel=response.body();
                        try {
                            if (!quizzQuestionlistMainModel.getQuestions().isEmpty()){
                                questionLists.clear();
                                questionLists.addAll(quizzQuestionlistMainModel.getQuestions());
                                // Shuffling gives a new order per attempt; showResult returns this
                                // same list, so the result order matches the order shown.
                                Collections.shuffle(questionLists);
                                mcqQuestionsListWithNumberRecyclerViewAdapter.notifyDataSetChanged();

                                // For user "12" and quiz 5 the key is "12_5"; a stored 2 becomes
                                // 3, making this attempt 3. A first attempt starts from 0 and
                                // becomes 1.
                                String prefKey = user_id + "_" + quizId;
                                int currentAttempt = preferences.getInt(prefKey, 0);
                                currentAttempt = currentAttempt + 1;
                                preferences.edit().putInt(prefKey, currentAttempt).apply();
                                // apply updates the in-memory preferences at once, so this read
                                // already returns the incremented value.
                                testAttempt = preferences.getInt(prefKey, 0);

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                currentDateandTime = dateFormat.format(new Date());
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("StartTestTime", currentDateandTime);
                                editor.apply();

                                showQuestion(questionLists.get(0), 0);
                            }
                        }catch (NullPointerException e){
                            Log.d(TAG, "onResponse: error"+e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<QuizzQuestionlistMainModel> call, Throwable t) {
                        Toast.makeText(getApplicationContext(),"Error"+t,Toast.LENGTH_LONG).show();
                        Log.d(TAG, "onFailure: "+t);
                    }
                });

    }

    /**
     * Parses the stored user id; the default "0" gives 0.
     */
    public int getUserId() {
        return Integer.parseInt(user_id);
    }

    public int getQuizId() {
        return quizId;
    }

    /**
     * Shows the question at the given position without touching the progress bar; the label is
     * reset to 0%.
     */
    public void showQuestion(QuestionList questionList, int position) {
        tv_percantage.setText("0% Complete");
        Bundle bundle = new Bundle();
        MCQQuestionFragment questionFragment = new MCQQuestionFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Despite the key name, a single question object is passed to the fragment.
        bundle.putSerializable("arraylist", questionList);
        bundle.putInt("Quiz_id", quizId);
        bundle.putInt("question_position", position);
        bundle.putInt("question_count", questionLists.size());
        questionFragment.setArguments(bundle);
        ft.replace(R.id.frameLayoutQuestion, questionFragment);
        ft.commit();
    }

    /**
     * Moves to the given question index: highlights and scrolls to its number, refreshes progress,
     * then replaces the shown fragment. The index must lie within questionLists.
     */
    public void loadQuestion(int questionNumber) {

        myDBHandler = new MyDBHandler(this);
        mcqQuestionsListWithNumberRecyclerViewAdapter.selectQuestionNumber(questionNumber);
        rv_questionnumbers.getLayoutManager().scrollToPosition(questionNumber);

        // Calculate and update the percentage of completed questions
        int completedQuestions = myDBHandler.getinsertquestioncount(Integer.parseInt(user_id), quizId, testAttempt);
        int totalQuestions = questionLists.size();
        // Integer division truncates: 3 answered of 8 gives 300 / 8 = 37%.
        int percentage = (completedQuestions * 100) / totalQuestions;

        tv_percantage.setText(percentage + "% Complete");
        view1.setProgress(percentage);
        view1.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#0A51BF")));
        Bundle bundle = new Bundle();
        MCQQuestionFragment questionFragment = new MCQQuestionFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        bundle.putSerializable("arraylist", questionLists.get(questionNumber));
        bundle.putInt("Quiz_id", quizId);
        bundle.putInt("question_position", questionNumber);
        bundle.putInt("question_count", questionLists.size());
        questionFragment.setArguments(bundle);
        ft.replace(R.id.frameLayoutQuestion, questionFragment);
        ft.commit();
    }



    /**
     * Hands the test back to the caller. This needs quizzQuestionlistMainModel, which is only set
     * once a response has arrived: before that the test ends with no result.
     */
    public void showResult() {
        if (quizzQuestionlistMainModel == null) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // Stores the shuffled list back so the caller sees questions in the order they were asked.
        quizzQuestionlistMainModel.setQuestions(questionLists);

        intent.putExtra("INTENT_PARSE_QUIZ_QUESTIONS",quizzQuestionlistMainModel);
        intent.putExtra("INTENT_PARSE_QUIZ_LIST",quiz);
        intent.putExtra("INTENT_PARSE_SYLLABUS_LIST",(Serializable)syllabus);
        // Remaining time is read from the countdown label as "HH:mm:ss".
        intent.putExtra("INTENT_PARSE_TEST_REMAINING_TIME",tv_timeview.getText().toString());
        // Null when the response carried an empty question list, since the start time is only
        // stamped for a non-empty one.
        intent.putExtra("INTENT_PARSE_TEST_Start_TIME", currentDateandTime);


        setResult(RESULT_OK, intent);
        finish();
    }


    public void setcountdown(String duration) {
        String[] durationParts = duration.split(":");
        int hour = Integer.parseInt(durationParts[0]);
        int minute = Integer.parseInt(durationParts[1]);
        int second = Integer.parseInt(durationParts[2]);

        // "01:30:00" gives 3600000 + 1800000 + 0 = 5400000 ms.
        long countdownduration = hour * 3600000L + minute * 60000L + second * 1000L;

        CountDownTimer countDownTimer = new CountDownTimer(countdownduration, 1000) {
            public void onTick(long millisUntilFinished) {
                // Format the time to HH:mm:ss
                NumberFormat f = new DecimalFormat("00");
                // With 5399000 ms left: hour 1, minute 89 % 60 = 29, second 5399 % 60 = 59, shown
                // as "01:29:59". The % 24 wraps durations of a day or more.
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;

                String timeText = f.format(hour) + ":" + f.format(min) + ":" + f.format(sec);
                tv_timeview.setText(timeText);
            }

            public void onFinish() {
                // Reaching zero ends the test as its end button does.
                tv_timeview.setText("00:00:00");
                showResult();
            }
        };

        countDownTimer.start();
    }


    @Override
    public void onBackPressed() {
        // Back does not close the test directly; it opens the same confirmation as the end button.
        alertbox();
    }
}

/*
 * Shows the outcome of one quiz attempt as a pie chart of correct, wrong and skipped answers read
 * from the local MyDBHandler database, and submits that attempt to the server. The attempt number
 * comes from preferences under the key userId_quizId. When no attempt is stored, onCreate starts
 * InstructionsforTestActivity at once. When that activity returns RESULT_OK, onActivityResult
 * takes the questions and timings it sends back, calls submitResult and redraws the chart from the
 * database. A successful submission saves Score and Rating, which onBackPressed hands to the
 * caller as this activity's result.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Model.Quiz;
import com.tellevik.Model.QuizzQuestionlistMainModel;
import com.tellevik.Model.RequestforsolutionMainModel;
import com.tellevik.Model.Syllabus;
import com.tellevik.Model.TestResultModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.localdatabase.MyDBHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultActivity extends AppCompatActivity {

    private static final String TAG = "ResultActivity";
    /**
     * This one code links both startActivityForResult calls to the branch in onActivityResult, so
     * all three must keep the same value.
     */
    private static final int REQUESTCODE =101 ;
    private PieChart chart;

    private QuizzQuestionlistMainModel questionlist;

    List<Syllabus> syllabus;

    TextView tv_seesolution;
    private TextView tv_incorrectquestions;
    private TextView tv_correctquestions;
    private TextView tv_skippingquestions;
    TextView tv_startagaintestbtn;
    private TextView tv_testhistory;

    private String score = "";
    private Context context;
    private int SkippedQuestion;
    private int CorrectQuestion;
    private int WrongQuestion;
    private SharedPreferences preferences;
    private RelativeLayout rl_ciecleapi;
    private RelativeLayout rl_rlativelayout;
    private String Token;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int testAttempt;
    private int quizId;
    private String userId;
    private MyDBHandler myDBHandler;
    private LinearLayout linearLayoutProgressBarContainer;
    private RelativeLayout relativeLayoutResultContainer;
    /**
     * Counts the resubmissions made for the current result. onActivityResult resets it to 0, so
     * each new result gets its own budget of five retries.
     */
    private int apiCallCount = 0;
    private Quiz quiz;
    private int selectedOption;
    private String remaining_time;
    private String testRemainingTime = "";
    private String starttime = "";
    private ImageView iv_backbtn_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_result);
        context = this;
        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        Intent intent = new Intent();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        relativeLayoutResultContainer = findViewById(R.id.relativeLayoutResultContainer);
        linearLayoutProgressBarContainer = findViewById(R.id.linearLayoutProgressBarContainer); linearLayoutProgressBarContainer.setVisibility(View.GONE);
        SharedPreferences.Editor editor = preferences.edit();

        // Clearing Score means Back returns an empty score unless a submission succeeds during
        // this visit.
        editor.putString("Score", "");
        editor.apply();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Result");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Result-Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        myDBHandler = new MyDBHandler(this);

        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        Token = preferences.getString("Token", "0");

        quiz = (Quiz) getIntent().getSerializableExtra("INTENT_PARSE_QUIZ_LIST");

        remaining_time = "";
        Log.d(TAG, "onCreate: RemainingTime:" + remaining_time);
        syllabus = (List<Syllabus>) getIntent().getSerializableExtra("INTENT_PARSE_SYLLABUS_LIST");
        userId = preferences.getString("UserId", "");
        quizId = getIntent().getIntExtra("quiz_id", 0);
        // The attempt number is stored per user and quiz. For user "12" and quiz 7, the key is
        // "12_7".
        testAttempt = preferences.getInt(userId + "_" + quizId, 0);
        // Zero means no stored attempt for this user and quiz, so the test flow is started at
        // once. Its outcome comes back through onActivityResult with REQUESTCODE.
        if (testAttempt == 0) {
            Intent intent1 = new Intent(context, InstructionsforTestActivity.class);
            intent1.putExtra("INTENT_PARSE_QUIZ_LIST", quiz);
            intent1.putExtra("INTENT_PARSE_SYLLABUS_LIST", (Serializable) syllabus);
            intent1.putExtra("quiz_id", getIntent().getIntExtra("quiz_id", 0));
            intent1.putExtra("Attempt_time", "Retest");
            startActivityForResult(intent1, REQUESTCODE);
        }
        tv_seesolution = findViewById(R.id.tv_seesolution);
        tv_startagaintestbtn = findViewById(R.id.tv_startagaintestbtn);
        tv_correctquestions = findViewById(R.id.tv_correctquestions);
        tv_incorrectquestions = findViewById(R.id.tv_incorrectquestions);
        tv_skippingquestions = findViewById(R.id.tv_skippingquestions);
        tv_testhistory = findViewById(R.id.tv_testhistory);
        rl_ciecleapi = findViewById(R.id.rl_ciecleapi);
        rl_rlativelayout = findViewById(R.id.rl_rlativelayout);
        iv_backbtn_result = findViewById(R.id.iv_backbtn_result);
        iv_backbtn_result.setClickable(true);
        iv_backbtn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // These start hidden and are shown again at the end of onCreate, once chartInit has filled
        // them.
        tv_seesolution.setVisibility(View.GONE);
        rl_ciecleapi.setVisibility(View.GONE);
        rl_rlativelayout.setVisibility(View.GONE);

        tv_seesolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, TestSolutionActivity.class);
                // questionlist stays null until a test result comes back, and the button only
                // becomes visible once it is non-null.
                intent1.putExtra("INTENT_PARSE_QUESTIONS", questionlist);
                intent1.putExtra("quiz_id", getIntent().getIntExtra("quiz_id", 0));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        });


        // A retest goes through the same request code as the first attempt, so its result is
        // submitted and charted the same way.
        tv_startagaintestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, InstructionsforTestActivity.class);
                intent1.putExtra("INTENT_PARSE_QUIZ_LIST", quiz);
                intent1.putExtra("INTENT_PARSE_SYLLABUS_LIST", (Serializable) syllabus);
                intent1.putExtra("quiz_id", getIntent().getIntExtra("quiz_id", 0));
                intent1.putExtra("Attempt_time", "Retest");
                startActivityForResult(intent1, REQUESTCODE);
            }
        });

        tv_testhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), TestHistoryActivity.class);
                intent.putExtra("quiz_id", getIntent().getIntExtra("quiz_id", 0));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        chartInit();

        rl_ciecleapi.setVisibility(View.VISIBLE);
        rl_rlativelayout.setVisibility(View.VISIBLE);
        // If the caller marks this as a test attempt, the chart and its surrounding layout stay
        // hidden.
        if (getIntent().getBooleanExtra("isTestAttempt",false)){
            rl_ciecleapi.setVisibility(View.GONE);
            rl_rlativelayout.setVisibility(View.GONE);
        }
    }

    /**
     * Labels each slice with its percentage to two decimals and leaves zero slices unlabelled.
     * With 3 correct, 1 wrong and 0 skipped, the labels read "75.00%", "25.00%" and nothing.
     */
    private class Myformatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return value > 0 ? String.format(Locale.ENGLISH, "%.2f%s", value, "%") : "";
        }
    }



    /**
     * Builds the pie from the three counts that chartInit has just loaded. The entry order must
     * match the colour order below.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(CorrectQuestion));
        entries.add(new PieEntry(WrongQuestion));
        entries.add(new PieEntry(SkippedQuestion));
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // slice colors: correct, wrong, skipped
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#00B87C"));
        colors.add(Color.parseColor("#F2C94C"));
        colors.add(Color.parseColor("#FFFFFF"));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new Myformatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Sets the activity result from the fields, not from preferences. Only the last setResult
     * before finish counts, so onBackPressed replaces this.
     */
    public void scoreCallBack() {
        Intent intent = new Intent();
        intent.putExtra("rating", rating);
        intent.putExtra("score", score);
        setResult(RESULT_OK, intent);
    }

    private float rating = 0.0f;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the values saved by the last successful submitResult. Score is empty unless a
        // submission succeeded since onCreate cleared it, and Rating defaults to 0.
        intent.putExtra("rating", preferences.getFloat("Rating", 0));
        intent.putExtra("score", preferences.getString("Score", ""));
        setResult(RESULT_OK, intent);
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                // The attempt number is read again, so the submission and chart use whatever is
                // stored under userId_quizId now.
                testAttempt = preferences.getInt(userId + "_" + quizId, 0);
                apiCallCount = 0;
                // These extras are what the test flow returned. Any of them may be null if that
                // flow did not set them.
                questionlist = (QuizzQuestionlistMainModel) data.getSerializableExtra("INTENT_PARSE_QUIZ_QUESTIONS");
                testRemainingTime = data.getStringExtra("INTENT_PARSE_TEST_REMAINING_TIME");
                starttime = data.getStringExtra("INTENT_PARSE_TEST_Start_TIME");
                // submitResult only enqueues the request. chartInit below runs straight away from
                // the local database and does not wait for the server.
                submitResult();
                if (questionlist != null) {
                    tv_seesolution.setVisibility(View.VISIBLE);
                }
                chartInit();
            }
        }
    }

    private void chartInit() {
        // userId must be a numeric string, such as the one the registration screen stores, or
        // parseInt throws. Index 0 is correct, 1 is wrong and 2 is skipped.
        int[] result = myDBHandler.getResult(Integer.parseInt(userId), quizId, testAttempt);
        CorrectQuestion = result[0];
        WrongQuestion = result[1];
        SkippedQuestion = result[2];
        // Each label shows the count in bold white over its caption. For example, 4 skipped reads
        // "4" on one line and "Skip" below it.
        String skip = "<b><font color=#FFFFFF>" + SkippedQuestion + "</font></b>" + "<br>Skip";
        String correct = "<b><font color=#FFFFFF>" + CorrectQuestion + "</font></b>" + "<br>Correct";
        String incorrect = "<b><font color=#FFFFFF>" + WrongQuestion + "</font></b>" + "<br>In-Correct";
        tv_skippingquestions.setText(Html.fromHtml(skip));
        tv_correctquestions.setText(Html.fromHtml(correct));
        tv_incorrectquestions.setText(Html.fromHtml(incorrect));


        Description description = new Description();
        description.setText("");
        // The chart is looked up and configured again on every call, so calling chartInit a second
        // time just reapplies the same settings before new data.
        chart = findViewById(R.id.piechart);
        // Slices are shown as shares of the total. With 6 correct, 3 wrong and 1 skipped, the
        // slices read 60.00%, 30.00% and 10.00%.
        chart.setUsePercentValues(true);
        chart.setDescription(description);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.parseColor("#0A51BF"));

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The transparent circle is 3 percent wider than the hole, which draws a thin translucent
        // ring around the centre.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.getLegend().setEnabled(false);

        // The slices grow in over 1400 ms each time the chart is set up.
        chart.animateY(1400, Easing.EaseInOutQuad);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
        setData();

    }

    /**
     * Hides the result behind the progress view while the stored answers for the current user,
     * quiz and attempt are sent. Each call reads the answers afresh and stamps a new end time.
     */
    private void submitResult() {
        linearLayoutProgressBarContainer.setVisibility(View.VISIBLE);
        relativeLayoutResultContainer.setVisibility(View.GONE);
        List quizUserAnswersList = new ArrayList<>();
        List quizUserAnswers = myDBHandler.getQuizResult(Integer.parseInt(userId), quizId, testAttempt);
        // The end time uses the device's current clock and locale, so on a retry it is the time of
        // that retry.
        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        TestResultModel testResultModel = new TestResultModel();
        testResultModel.setResults(quizUserAnswers);
        testResultModel.setQuizId(quizId + "");
        testResultModel.setTestAttempt(testAttempt + "");
        testResultModel.setTest_remaining_time(testRemainingTime);
        testResultModel.setTest_ended_at(currentDateandTime);
        testResultModel.setTest_started_at(starttime);

        Log.d(TAG, "submitResult: quizId>>>" + quizId);
        Log.d(TAG, "submitResult: testAttempt>>>" + testAttempt);
        Log.d(TAG, "submitResult: testRemainingTime>>>" + testRemainingTime);
        Log.d(TAG, "submitResult: currentDateandTime>>>" + currentDateandTime);
        Log.d(TAG, "submitResult: StartTime>>>" + starttime);
        Log.d(TAG, "submitResult: quizUserAnswersList>>>" + quizUserAnswers.toString());
        Call<RequestforsolutionMainModel> request = Api.getInfo().submitResult("Bearer " + Token, testResultModel);
        Log.d(TAG, "submitResult: API_CALL>>" + request.request().toString());
        Log.d(TAG, "submitResult: API MODAL>>>" + testResultModel.toString());

        request.enqueue(new Callback<RequestforsolutionMainModel>() {
            @Override
            public void onResponse(Call<RequestforsolutionMainModel> call, Response<RequestforsolutionMainModel> response) {
                Log.d(TAG, "onResponse: REQUESTBODY>>>>" + response.body());
                // retry up to five times while the server returns no body
                if (response.body() == null && apiCallCount<5) {
                    apiCallCount++;
                    submitResult();
                    return;
                }
                RequestforsolutionMainModel requestforsolutionMainModel = response.body();
                if (requestforsolutionMainModel != null) {
                    // Score and Rating are stored only on the exact status "success". Any other
                    // status leaves Score empty, as onCreate set it.
                    if (requestforsolutionMainModel.getStatus().equals("success")) {
                        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("Score", requestforsolutionMainModel.getScore());
                        editor.putFloat("Rating", requestforsolutionMainModel.getRating());
                        editor.apply();
                    }
                }

                // The progress view stays up for five more seconds after any final response,
                // whether or not the submission succeeded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutProgressBarContainer.setVisibility(View.GONE);
                        relativeLayoutResultContainer.setVisibility(View.VISIBLE);
                    }
                }, 5 * 1000);
            }

            @Override
            public void onFailure(Call<RequestforsolutionMainModel> call, Throwable t) {
                Log.d(TAG, "onFailure: Throwable>>" + t.getMessage());

                Log.d(TAG, "onFailure: APIFAILURE>>>>>" + call.request().toString());

                // A network failure is not retried. The result view is shown at once and no Score
                // or Rating is saved.
                linearLayoutProgressBarContainer.setVisibility(View.GONE);
                relativeLayoutResultContainer.setVisibility(View.VISIBLE);
            }
        });

    }


}

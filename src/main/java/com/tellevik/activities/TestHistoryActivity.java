/*
 * Lists the attempt history of one quiz, fetched with the stored bearer token and the quiz id from
 * the intent. With a connection, onCreate builds an adapter on testHistories and calls
 * gettesthistory. That callback refills the same list and notifies the adapter. Without one, only
 * a toast appears and testHistories stays null. setData turns the first history entry's correct,
 * wrong and skipped counts into a three-slice pie chart labelled with Myformatter; it needs at
 * least one entry in testHistories. FLAG_SECURE keeps the window out of screenshots.
 */
package com.tellevik.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Adapter.TestHistoryRecyclerViewAdapter;
import com.tellevik.Model.GetTestHistoryMainModel;
import com.tellevik.Model.TestHistory;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestHistoryActivity extends AppCompatActivity {
    private ImageView iv_backbtn_testhistory;
    private SharedPreferences preferences;
    private String Token;
    /**
     * Sent as quiz_id; 0 when the intent has no extra.
     */
    private int Quiz_id;
    private RecyclerView rv_testhistory;
    private TestHistoryRecyclerViewAdapter testHistoryRecyclerViewAdapter;
    /**
     * The adapter is built on this list object, so updates change it in place with clear and
     * addAll rather than replacing it.
     */
    private List<TestHistory> testHistories;
    private PieChart chart;
    private static final String TAG = "TestHistoryActivity";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_test_history);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = this.getSharedPreferences("sharedPreference", MODE_PRIVATE);
        Token = preferences.getString("Token", "0");
        Quiz_id = getIntent().getIntExtra("quiz_id", 0);
        iv_backbtn_testhistory = findViewById(R.id.iv_backbtn_testhistory);
        rv_testhistory = findViewById(R.id.rv_testhistory);

        iv_backbtn_testhistory.setClickable(true);
        iv_backbtn_testhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // The list, adapter and request are set up only on this branch.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            testHistories = new ArrayList<>();
            rv_testhistory.setLayoutManager(new LinearLayoutManager(this));
            testHistoryRecyclerViewAdapter = new TestHistoryRecyclerViewAdapter(getApplicationContext(), testHistories);
            rv_testhistory.setHasFixedSize(true);
            rv_testhistory.setAdapter(testHistoryRecyclerViewAdapter);
            gettesthistory();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        Description desc = new Description();
        desc.setText("");
        chart = findViewById(R.id.piechart);


    }

    private void gettesthistory() {
        // Request body is {"quiz_id": Quiz_id}, sent with the bearer header.
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("quiz_id", Quiz_id);
        } catch (Exception e) {

        }
        Api.getInfo().gettesthistory("Bearer " + Token, jsonObject).enqueue(new Callback<GetTestHistoryMainModel>() {
            @Override
            public void onResponse(Call<GetTestHistoryMainModel> call, Response<GetTestHistoryMainModel> response) {
                final GetTestHistoryMainModel getTestHistoryMainModel = response.body();
                try {
                    // A null body throws NullPointerException, which shows the error status. An
                    // empty history keeps any rows already shown.
                    if (!getTestHistoryMainModel.getTestHistory().isEmpty()) {
                        testHistories.clear();
                        testHistories.addAll(getTestHistoryMainModel.getTestHistory());
                        // Notified after the in-place refill; the adapter shows the changed list.
                        testHistoryRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (NullPointerException e) {
                    // Shows the HTTP status code, since a failed status gives a null body.
                    Toast.makeText(getApplicationContext(), "Error " + response.code(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<GetTestHistoryMainModel> call, Throwable t) {
                // Network or conversion failure; no list change.
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: "+t);

            }
        });

    }

    /**
     * Uses only index 0. With an empty list, get throws IndexOutOfBoundsException. For example, 7
     * correct, 2 wrong and 1 skipped give slices of 70, 20 and 10 percent of the circle.
     */
    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(testHistories.get(0).getCorrectAnswers()));
        entries.add(new PieEntry(testHistories.get(0).getWrongAnswers()));
        entries.add(new PieEntry(testHistories.get(0).getSkipQuestions()));


        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colour order follows entry order: correct, wrong, skipped.
        colors.add(Color.parseColor("#00B87C"));
        colors.add(Color.parseColor("#F2C94C"));
        colors.add(Color.parseColor("#FFFFFF"));


        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Myformatter receives each slice value as added above, so a count of 7 is labelled "7%".
        data.setValueFormatter(new Myformatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        // Passing null clears any highlighted slice before redrawing.
        chart.highlightValues(null);
        chart.invalidate();
    }

    private class Myformatter extends ValueFormatter {


        Myformatter() {
        }

        @Override
        public String getFormattedValue(float value) {
            // The int cast truncates toward zero, so 33.7 becomes "33%".
            return (int) value + "%";
        }
    }

}

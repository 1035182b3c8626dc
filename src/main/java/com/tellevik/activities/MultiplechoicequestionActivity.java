/*
 * Shows the list of multiple-choice topic categories. onCreate wires the views, starts a shimmer
 * placeholder and sets up a collapsing toolbar whose title text appears only when fully collapsed.
 * Each onResume, when online, builds a fresh list and adapter and requests the categories again,
 * so returning to this screen reloads them. The callback then replaces the shimmer with the list,
 * or with an empty-state view when the list is empty or the response or its list is null.
 */
package com.tellevik.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.MCQTopicsRecyclerViewAdapter;
import com.tellevik.Model.McqTopic;
import com.tellevik.Model.MultiplechoicequestionCategoryMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiplechoicequestionActivity extends AppCompatActivity {

    private String userId, Token;
    private NestedScrollView nestedScrollView;
    private SharedPreferences preferences;
    /**
     * Backs the adapter; rebuilt on every resume before the request is made.
     */
    List<McqTopic> mcqTopics;
    private RecyclerView rv_mcq_list;
    private MCQTopicsRecyclerViewAdapter mcqlistadapter;
    private ImageView iv_backbtn_mcq;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    private static final String TAG = "MultiplechoicequestionA";
    private LinearLayout nodatalottieanimationformcq;
    private TextView tv_headingmcq;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView textViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_multiplechoicequestion);
        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        Token = preferences.getString("Token", "0");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        rv_mcq_list = findViewById(R.id.rv_mcq_list);
        iv_backbtn_mcq = findViewById(R.id.iv_backbtn_mcq);
        shimmerFrameLayoutMCQCategory = findViewById(R.id.shimmerFrameLayoutMCQCategory);
        nodatalottieanimationformcq = findViewById(R.id.nodatalottieanimationformcq);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tv_headingmcq = findViewById(R.id.tv_headingmcq);
        textViewTitle = findViewById(R.id.textViewTitle);



        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        rv_mcq_list.setVisibility(View.GONE);
        nodatalottieanimationformcq.setVisibility(View.GONE);

        iv_backbtn_mcq.setClickable(true);
        iv_backbtn_mcq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nestedScrollView.setSmoothScrollingEnabled(true);


        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.collapsingToolbar);
        // A single space keeps the collapsing toolbar from drawing its own title; textViewTitle
        // shows the heading instead.
        toolbarLayout.setTitle(" ");

        AppBarLayout appBarLayout = findViewById(R.id.ab_toolbar_profile);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the heading is currently displayed, so it is cleared once
            // rather than on every scroll offset.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks the range as unread; it is taken from the first offset callback, when
                // the layout has been measured, and kept after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 (expanded) to minus the scroll range, so with a range
                // of 400 an offset of -400 means fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    textViewTitle.setText("Multiple Choice Questions");

                    isShow = true;
                } else if (isShow) {

                    textViewTitle.setText(" ");

                    isShow = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            mcqTopics = new ArrayList<>();
            rv_mcq_list.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets the application context rather than this activity.
            mcqlistadapter = new MCQTopicsRecyclerViewAdapter(getApplicationContext(), mcqTopics);
            rv_mcq_list.setHasFixedSize(true);
            rv_mcq_list.setAdapter(mcqlistadapter);
            getmcqTopics();

        } else {
            // Offline, the shimmer started in onCreate keeps running and no request is made.
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }


    private void getmcqTopics() {
        Api.getInfo().getmcqcategory("Bearer " + Token)
                .enqueue(new Callback<MultiplechoicequestionCategoryMainModel>() {
                    @Override
                    public void onResponse(Call<MultiplechoicequestionCategoryMainModel> call, Response<MultiplechoicequestionCategoryMainModel> response) {
                        MultiplechoicequestionCategoryMainModel mainModel = response.body();
                        try {
                            // A null body or null topic list throws here and is handled by the
                            // catch below.
                            if (!mainModel.getMcqTopics().isEmpty()) {
                                mcqTopics.clear();
                                mcqTopics.addAll(mainModel.getMcqTopics());
                                mcqlistadapter.notifyDataSetChanged();
                                shimmerFrameLayoutMCQCategory.stopShimmer();
                                shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                                rv_mcq_list.setVisibility(View.VISIBLE);
                            } else {
                                shimmerFrameLayoutMCQCategory.stopShimmer();
                                shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                                nodatalottieanimationformcq.setVisibility(View.VISIBLE);
                            }
                        } catch (NullPointerException e) {
                            shimmerFrameLayoutMCQCategory.stopShimmer();
                            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                            nodatalottieanimationformcq.setVisibility(View.VISIBLE);
                            TextView tv_textviewformcq = findViewById(R.id.tv_textviewformcq);
                            // Only the null case changes the empty-state text; an empty list shows
                            // the view with its default text.
                            tv_textviewformcq.setText("No quiz created yet..");
                        }
                    }

                    @Override
                    public void onFailure(Call<MultiplechoicequestionCategoryMainModel> call, Throwable t) {
                        // A failed request is only logged, leaving the shimmer running and no list
                        // or empty view shown.
                        Log.d(TAG, "onFailure: Throwable>>" + t.getMessage());
                        Log.d(TAG, "onFailure: APIFAILURE>>>>>" + call.request().toString());
                    }
                });
    }


}

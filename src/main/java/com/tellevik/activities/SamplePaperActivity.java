/*
 * Shows the sample papers returned by the server for the bearer token saved in shared preferences.
 * onCreate blocks screenshots, wires the back button and the collapsing-toolbar title, and shows a
 * shimmer placeholder while the list is hidden. When the device is online, it binds an empty list
 * to the RecyclerView adapter and calls getsamplepaers. That call's callback refills the same list
 * and replaces the shimmer with either the list or a no-data panel. When offline, only a toast
 * appears and the shimmer keeps running.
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
import com.tellevik.Adapter.SamplepaperListRecyclerViewAdapter;
import com.tellevik.Model.SamplePaper;
import com.tellevik.Model.SamplePaperMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SamplePaperActivity extends AppCompatActivity {

    private static final String TAG = "SamplePaperActivity";
    private ImageView iv_backbtn_samplepaper;
    private RecyclerView rv_samplepaperkist_list;
    /**
     * The adapter is given this exact list object, and the callback refills it in place. If the
     * field were pointed at a new list, the adapter would keep showing the old one.
     */
    List<SamplePaper> samplePapers;
    private SamplepaperListRecyclerViewAdapter samplepaperListRecyclerViewAdapter;
    private SharedPreferences preferences;
    private String Token;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    private NestedScrollView nestedScrollView;
    private TextView textViewTitle;
    private LinearLayout nodatalottieanimationforsamplepaper;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Prevent screenshot of an app
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sample_paper);


        //Store the user data by using Shared Preference
        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        // Without a saved token this is "0", so the request header becomes "Bearer 0".
        Token = preferences.getString("Token","0");

//        Google Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        //Defining views
        iv_backbtn_samplepaper = findViewById(R.id.iv_backbtn_samplepaper);
        rv_samplepaperkist_list = findViewById(R.id.rv_samplepaperkist_list);

        nodatalottieanimationforsamplepaper = findViewById(R.id.nodatalottieanimationforsamplepaper);
        // The no-data panel stays hidden unless the response has no papers.
        nodatalottieanimationforsamplepaper.setVisibility(View.GONE);

        //On Back Button Click
        iv_backbtn_samplepaper.setClickable(true);
        iv_backbtn_samplepaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shimmerFrameLayoutMCQCategory = findViewById(R.id.shimmerFrameLayoutMCQCategory);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        //textViewTitle
        textViewTitle = findViewById(R.id.textViewTitle);
        // The shimmer plays and the list stays hidden until getsamplepaers gets an answer.
        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        rv_samplepaperkist_list.setVisibility(View.GONE);

        //Set Shrink Animation
        nestedScrollView.setSmoothScrollingEnabled(true);

        //Title Change on Scroll
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsingToolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.ab_toolbar_profile);
        appBarLayout.setExpanded(true);
        //Title change on Scroll
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is currently shown, so the title is cleared only
            // once after leaving the collapsed state, not on every offset change.
            boolean isShow = false;
            // The value -1 means the scroll range has not been read yet. It is read on the first
            // callback and then cached.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to -scrollRange when fully
                // collapsed. For example, with a range of 300, an offset of -300 sums to 0 and the
                // title appears. An offset of -120 sums to 180, which clears the title if it was
                // shown.
                if (scrollRange + verticalOffset == 0) {
                    textViewTitle.setText("Sample Paper");
                    isShow = true;
                } else if (isShow) {
                    textViewTitle.setText(" ");
                    isShow =false;
                }
            }
        });


        // The list, adapter and request are set up only on this online path. Offline, the adapter
        // stays null and no request is sent.
        if (Utilities.isConnectingToInternet(getApplicationContext())){

            samplePapers = new ArrayList<>();
            rv_samplepaperkist_list.setLayoutManager(new LinearLayoutManager(this));
            samplepaperListRecyclerViewAdapter = new SamplepaperListRecyclerViewAdapter(getApplicationContext(), samplePapers);
            rv_samplepaperkist_list.setHasFixedSize(true);
            rv_samplepaperkist_list.setAdapter(samplepaperListRecyclerViewAdapter);
            getsamplepaers();

        }else {
            Toast.makeText(getApplicationContext(),"Please Check your Internet Connection...",Toast.LENGTH_SHORT).show();
        }


    }

    public void getsamplepaers() {

        // The request is enqueued, so onCreate returns at once and the screen changes happen later
        // in the callback.
        Api.getInfo().getsamplepapers("Bearer "+Token)
                .enqueue(new Callback<SamplePaperMainModel>() {
                    @Override
                    public void onResponse(Call<SamplePaperMainModel> call, Response<SamplePaperMainModel> response) {
                        SamplePaperMainModel samplePaperListModel = response.body();
                        // A null body, a null paper list or an empty one throws
                        // NullPointerException here, which leads to the no-data state.
                        try {
                            if (!samplePaperListModel.getSamplePapers().isEmpty()){
                                // The list is cleared before refilling, so a repeated call
                                // replaces the papers instead of appending duplicates.
                                samplePapers.clear();
                                samplePapers.addAll(samplePaperListModel.getSamplePapers());
                                // Because the list was changed in place, the adapter has to be
                                // told explicitly to redraw.
                                samplepaperListRecyclerViewAdapter.notifyDataSetChanged();
                                shimmerFrameLayoutMCQCategory.stopShimmer();
                                shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                                rv_samplepaperkist_list.setVisibility(View.VISIBLE);

                            } else {
                                // An empty list is sent into the same catch as a null body, so
                                // both cases end in the no-data panel.
                                throw new NullPointerException("no sample papers");
                            }
                        }catch (NullPointerException e){
                            shimmerFrameLayoutMCQCategory.stopShimmer();
                            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                            nodatalottieanimationforsamplepaper.setVisibility(View.VISIBLE);
                            TextView nodatatextview = findViewById(R.id.tv_textviewformcq);
                            // The no-data message is written only at this point, when the panel is
                            // shown.
                            nodatatextview.setText("No Sample Paper created yet..");
                        }
                    }

                    @Override
                    public void onFailure(Call<SamplePaperMainModel> call, Throwable t) {
                        // On a network failure a toast and a log entry are produced, and the
                        // shimmer stops.
                        Toast.makeText(getApplicationContext(),"Error"+t,Toast.LENGTH_LONG).show();
                        // After a failure, neither the list nor the no-data panel is made visible.
                        Log.d(TAG,"onFailure: "+t);
                        shimmerFrameLayoutMCQCategory.stopShimmer();
                        shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                    }
                });
    }
}

/*
 * Shows the program categories fetched from the server under a collapsing header. onCreate starts
 * in a loading state, with the shimmer running and both the list and the empty-state panel hidden.
 * When the device is online, it attaches an adapter over programCategories and calls getprograms.
 * The reply either fills that list and reveals the RecyclerView or, for a null body or an empty
 * list, switches to the empty-state panel. Offline, only a toast is shown and no request is made.
 */
package com.tellevik.activities;

import android.content.Context;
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
import com.tellevik.Adapter.ProgramCategoriesRecyclerViewAdapter;
import com.tellevik.Model.ProgramCategory;
import com.tellevik.Model.ProgramCategoryMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramMainActivity extends AppCompatActivity {
    private static final String TAG = "ProgramMainActivity";

    private ImageView iv_backbtn_program;
    private RecyclerView rv_program_list;

    private NestedScrollView nestedScrollView;

    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;

    private LinearLayout nodatalottieanimationforprograms;

    private TextView textViewTitle;

    private SharedPreferences preferences;

    private String Token;

    private FirebaseAnalytics mFirebaseAnalytics;

    private ProgramCategoriesRecyclerViewAdapter programCategoriesRecyclerViewAdapter;

    /**
     * Created only when the device is online; each successful reply replaces its contents.
     */
    List<ProgramCategory> programCategories;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*This will stop user to capture the Screenshot.*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_program_main);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);

        // Bearer token saved at login; "0" is sent when none was stored.
        Token = preferences.getString("Token","0");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        nestedScrollView = findViewById(R.id.nestedScrollView);

        textViewTitle = findViewById(R.id.textViewTitle);

        iv_backbtn_program = findViewById(R.id.iv_backbtn_program);

        rv_program_list = findViewById(R.id.rv_program_list);

        shimmerFrameLayoutMCQCategory = findViewById(R.id.shimmerFrameLayoutMCQCategory);

        nodatalottieanimationforprograms = findViewById(R.id.nodatalottieanimationforprograms);

        // Loading state: the shimmer runs until the reply arrives, while the empty-state panel and
        // the list stay hidden.
        nodatalottieanimationforprograms.setVisibility(View.GONE);

        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);

        shimmerFrameLayoutMCQCategory.startShimmer();

        rv_program_list.setVisibility(View.GONE);

        iv_backbtn_program.setClickable(true);

        iv_backbtn_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        nestedScrollView.setSmoothScrollingEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsingToolbar);

        // A blank title keeps the collapsing toolbar from drawing its own text, which leaves
        // textViewTitle as the only title shown.
        collapsingToolbar.setTitle(" ");

        final AppBarLayout appBarLayout = findViewById(R.id.ab_toolbar_profile);

        appBarLayout.setExpanded(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // isShow records whether the title is set, so the text is cleared only once on leaving
            // the collapsed state.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and then cached; -1 means it is
                // not known yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range when fully
                // collapsed. With a range of 300, an offset of -300 gives 0 and shows the title,
                // while -120 clears it if it was shown.
                if (scrollRange + verticalOffset == 0) {
                    textViewTitle.setText("Important Programs");
                    isShow = true;
                } else if (isShow) {
                    textViewTitle.setText(" ");
                    isShow = false;
                }
            }
        });
        // Without a connection the adapter is never set and getprograms is not called, so the
        // shimmer stays on screen.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {

            programCategories = new ArrayList<>();

            rv_program_list.setLayoutManager(new LinearLayoutManager(this));

            programCategoriesRecyclerViewAdapter = new ProgramCategoriesRecyclerViewAdapter(getApplicationContext(),programCategories);

            rv_program_list.setHasFixedSize(true);

            rv_program_list.setAdapter(programCategoriesRecyclerViewAdapter);
            getprograms();

        }else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the categories with the bearer token; the callback runs on the main thread, so it
     * updates views directly.
     */
    private void getprograms() {

        Api.getInfo().getprogramscategory("Bearer " + Token).enqueue(new Callback<ProgramCategoryMainModel>() {
            @Override
            public void onResponse( Call<ProgramCategoryMainModel> call,  Response<ProgramCategoryMainModel> response) {

                ProgramCategoryMainModel rs = response.body();

                try {
                    // A null body or a null category list raises NullPointerException here, and an
                    // empty list throws one on purpose, so all three cases reach the same
                    // empty-state handling in the catch.
                    if (!rs.getProgramCategories().isEmpty()){

                        // Clearing first makes a reply replace the list rather than append to it.
                        programCategories.clear();
                        programCategories.addAll(rs.getProgramCategories());
                        // The adapter is notified after the list changes so the new rows are
                        // drawn.
                        programCategoriesRecyclerViewAdapter.notifyDataSetChanged();

                        shimmerFrameLayoutMCQCategory.stopShimmer();
                        shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);

                        rv_program_list.setVisibility(View.VISIBLE);

                    } else {
                        throw new NullPointerException("no program categories");
                    }
                }catch (NullPointerException e){

                    shimmerFrameLayoutMCQCategory.stopShimmer();
                    shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);

                    nodatalottieanimationforprograms.setVisibility(View.VISIBLE);

                    // The empty-state message is set at runtime on the panel's text view.
                    TextView textView = findViewById(R.id.tv_textviewformcq);

                    textView.setText("No Programs created yet..");

                }

            }

            @Override
            public void onFailure(Call<ProgramCategoryMainModel> call, Throwable t) {

                // On a network or parsing failure the error is shown and logged, and the views
                // stay in the loading state.
                Toast.makeText(getApplicationContext(), "Error"+t, Toast.LENGTH_LONG).show();

                Log.d(TAG, "onFailure: "+t);

            }
        });
    }
}

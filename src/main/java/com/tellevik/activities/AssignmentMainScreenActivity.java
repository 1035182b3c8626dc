/*
 * Lists assignment categories fetched from the server in a vertical list under a collapsing app
 * bar. While the request is pending, a shimmer placeholder is shown and the list is hidden. The
 * callback then picks exactly one end state. A non-empty result shows the list. A null or empty
 * result shows the no-data view with a message. A transport failure shows a toast and only hides
 * the shimmer, leaving both the list and the no-data view hidden. The collapsing-bar listener
 * separately shows the screen heading only while the bar is fully collapsed.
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
import com.tellevik.Adapter.AssignmentCategoriesRecyclerViewAdapter;
import com.tellevik.Model.AssignmentCategory;
import com.tellevik.Model.AssignmentCategoryMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignmentMainScreenActivity extends AppCompatActivity {

    private static final String TAG = "AssignmentMainScreenAct";
    List<AssignmentCategory> assignmentCategories;
    private RecyclerView rv_assignment_list;
    private AssignmentCategoriesRecyclerViewAdapter assignmentCategoriesRecyclerViewAdapter;
    private LinearLayout nodatalottieanimationforassignment;
    private ImageView iv_backbtn_assignment;
    private String Token;
    private SharedPreferences preferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    private NestedScrollView nestedScrollView;
    private TextView textViewTitle;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_assignment_main_screen);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // A missing token falls back to "0", which is then sent as "Bearer 0".
        Token = preferences.getString("Token", "0");
        shimmerFrameLayoutMCQCategory=findViewById(R.id.shimmerFrameLayoutMCQCategory);
        rv_assignment_list=findViewById(R.id.rv_assignment_list);
        iv_backbtn_assignment=findViewById(R.id.iv_backbtn_assignment);
        iv_backbtn_assignment.setClickable(true);
        nestedScrollView=findViewById(R.id.nestedScrollView);
        textViewTitle=findViewById(R.id.textViewTitle);
        nodatalottieanimationforassignment=findViewById(R.id.nodatalottieanimationforassignment);
        // The no-data view starts hidden and only the response callback may reveal it.
        nodatalottieanimationforassignment.setVisibility(View.GONE);

        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        // The list stays hidden until a non-empty result arrives, so the shimmer is the only thing
        // shown meanwhile.
        rv_assignment_list.setVisibility(View.GONE);
        nestedScrollView.setSmoothScrollingEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        // A single space keeps the collapsing layout's own title blank, so the heading is shown
        // only through textViewTitle.
        collapsingToolbarLayout.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.ab_toolbar_profile);
        appBarLayout.setExpanded(true);
        // isShow and scrollRange live in the listener object, so they persist across offset
        // callbacks for the life of this activity.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks "not measured yet"; the total scroll range is read once, on the first
                // callback.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed; with a range of 300, an offset of -300 sums to 0 and shows the
                // heading, while -150 sums to 150.
                if (scrollRange + verticalOffset == 0) {
                    textViewTitle.setText("Assignment Questions");
                    isShow = true;
                } else if (isShow) {
                    textViewTitle.setText(" ");
                    isShow = false;
                }
            }
        });
        iv_backbtn_assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (Utilities.isConnectingToInternet(getApplicationContext())){
            assignmentCategories=new ArrayList<>();
            rv_assignment_list.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is given the application context, not the activity, and the same list
            // object that the callback later refills.
            assignmentCategoriesRecyclerViewAdapter=new AssignmentCategoriesRecyclerViewAdapter(getApplicationContext(),assignmentCategories);
            // Declares that content changes do not change the RecyclerView's own size, so it skips
            // re-measuring itself on updates.
            rv_assignment_list.setHasFixedSize ( true );
            rv_assignment_list.setAdapter(assignmentCategoriesRecyclerViewAdapter);
            // Only called on this branch, where the list and adapter that the callback uses have
            // been created.
            getassignmentcategories();

        }
        else {
            Toast.makeText(getApplicationContext(),"Please Check your Internet Connection...",Toast.LENGTH_SHORT).show();
        }
    }

    private void getassignmentcategories() {
        Api.getInfo().getassignmentcategory("Bearer " + Token)
                .enqueue(new Callback<AssignmentCategoryMainModel>() {
                    @Override
                    public void onResponse(Call<AssignmentCategoryMainModel> call, Response<AssignmentCategoryMainModel> response) {
                        AssignmentCategoryMainModel assignmentCategoryMainModel = response.body();
                        try {
                            // Only a non-empty category list swaps the shimmer for the list. A
                            // null body, a null list or an empty one instead lands in the catch,
                            // which shows the no-data view.
                            if (!assignmentCategoryMainModel.getAssignmentCategories().isEmpty()) {
                                // Cleared and refilled in place because the adapter holds this
                                // same list reference.
                                assignmentCategories.clear();
                                assignmentCategories.addAll(assignmentCategoryMainModel.getAssignmentCategories());
                                assignmentCategoriesRecyclerViewAdapter.notifyDataSetChanged();
                                // The shimmer is stopped before it is hidden, so its animation
                                // does not keep running invisibly.
                                shimmerFrameLayoutMCQCategory.stopShimmer();
                                shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                                rv_assignment_list.setVisibility(View.VISIBLE);
                            } else {
                                throw new NullPointerException("no assignment categories");
                            }
                        } catch (NullPointerException e) {
                            shimmerFrameLayoutMCQCategory.stopShimmer();
                            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                            nodatalottieanimationforassignment.setVisibility(View.VISIBLE);
                            // The message view is looked up in the activity layout each time this
                            // no-data path runs.
                            TextView textView =findViewById(R.id.tv_textviewformcq);
                            textView.setText("No Question created yet..");
                        }
                    }

                    @Override
                    public void onFailure(Call<AssignmentCategoryMainModel> call, Throwable t) {
                        // Transport failures leave the no-data view hidden, so after the shimmer
                        // goes only the toast tells the user anything.
                        Toast.makeText(getApplicationContext(),"Error"+t,Toast.LENGTH_LONG).show();
                        Log.d(TAG, "onFailure: "+t);
                        shimmerFrameLayoutMCQCategory.stopShimmer();
                        shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                    }
                });
    }
}

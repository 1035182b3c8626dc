/*
 * Runs the home dashboard screen: it looks up its views, sends taps to the profile, notification,
 * feedback, tutor list and sample paper screens, and fills an image slider, a two-column quick
 * link grid and a horizontal story row from one dashboard request. The three lists are created
 * empty in onCreate and handed to their adapters once; getdashboarddata later clears and refills
 * those same list objects, so each adapter shows the new items after notifyDataSetChanged. The
 * user id and token are read from SharedPreferences in onCreate and sent with every request. One
 * main-thread Handler drives two self-rescheduling loops, the slider advance and the badge poll,
 * and onDestroy cancels both.
 */
package com.tellevik.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Adapter.QuickLinkRecyclerViewAdapter;
import com.tellevik.Adapter.SliderAdapterExample;
import com.tellevik.Adapter.StoryRecyclerViewAdapter;
import com.tellevik.Model.DashboardMainModel;
import com.tellevik.Model.QuickLinkModel;
import com.tellevik.Model.SliderMainModel;
import com.tellevik.Model.StoryMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    List<SliderMainModel> sliderList;
    RecyclerView sliderView;
    boolean doubleBackToExitPressedOnce = false;
    RecyclerView rv_horizontalRecyclerView;
    RecyclerView rv_storyrecyclerview;
    List<QuickLinkModel> quickLinkModelList;
    List<StoryMainModel> storyMainModelList;
    private SliderAdapterExample adapter;

    RelativeLayout rl_onlinetutorcard;
    RelativeLayout rl_samplepaperlayout;
    RelativeLayout rl_havingproblem;
    NestedScrollView nsv;

    private QuickLinkRecyclerViewAdapter quickLinkRecyclerViewAdapter;
    private StoryRecyclerViewAdapter storyRecyclerViewAdapter;
    private ShimmerFrameLayout shimmerFrameLayoutTopStory;
    private ShimmerFrameLayout shimmerFrameLayoutQuickLinks;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Index of the next slide autoSlider scrolls to. Both autoSlider and the slider's scroll
     * listener write it, so a manual swipe changes where the next automatic step lands.
     */
    private int currentPosition = 0;
    // Runs the slider and badge timers, so that both stop with the screen.
    private final Handler handler = new Handler();

    private RelativeLayout notificationicon;
    private ImageView iv_usericon;

    private TextView cart_badge, tv_quicklinks, tv_story;

    LinearLayout rlDashboard;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences preferences;
    private String Token;

    private SwipeRefreshLayout swipeContainer;

    private String user_id;

    /**
     * Last badge count read from preferences; the badge text is set from this value.
     */
    private int Notification_count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays for as long
        // as this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);

        // The first poll runs 2000 ms later on the main thread, after onCreate has returned, so
        // preferences and cart_badge, which are assigned further down, are already set when it
        // first reads them.
        notificationcountdisplay();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        // With nothing stored, both values default to "0", so the request then carries the header
        // "Bearer 0" and user_id "0".
        Token = preferences.getString("Token", "0");
        user_id = preferences.getString("UserId", "0");
        Notification_count = preferences.getInt("Notification_count", 0);

        rv_horizontalRecyclerView = findViewById(R.id.rv_horizontalRecyclerView);
        sliderView = findViewById(R.id.imageSlider);
        rv_storyrecyclerview = findViewById(R.id.rv_storyrecyclerview);
        rl_onlinetutorcard = findViewById(R.id.rl_onlinetutorcard);
        rl_samplepaperlayout = findViewById(R.id.rl_samplepaperlayout);
        rl_havingproblem = findViewById(R.id.rl_havingproblem);
        shimmerFrameLayoutTopStory = findViewById(R.id.shimmerFrameLayoutTopStory);
        shimmerFrameLayoutQuickLinks = findViewById(R.id.shimmerFrameLayoutQuickLinks);
        swipeContainer = findViewById(R.id.swipeContainer);

        tv_quicklinks=findViewById(R.id.tv_quicklinks);

        cart_badge = findViewById(R.id.cart_badge);

        tv_story=findViewById(R.id.tv_story);

         // setting visibility initially
        rv_storyrecyclerview.setVisibility(View.GONE);
        shimmerFrameLayoutTopStory.setVisibility(View.VISIBLE);

        rv_horizontalRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayoutQuickLinks.setVisibility(View.VISIBLE);

        sliderView.setVisibility(View.GONE);
        shimmerFrameLayoutQuickLinks.setVisibility(View.VISIBLE);

        nsv = findViewById(R.id.nsv);
        nsv.setSmoothScrollingEnabled(true);
        nsv.setNestedScrollingEnabled(true);


        rlDashboard = findViewById(R.id.rl_dashboard);

        Drawable myImage = getResources().getDrawable(R.drawable.background);

        rlDashboard.setBackground(myImage);


        iv_usericon = findViewById(R.id.iv_usericon);

        notificationicon = findViewById(R.id.notificationicon);

        iv_usericon.setClickable(true);
        notificationicon.setClickable(true);


        // The badge starts hidden and is shown just below from the stored count, so it is right at
        // once instead of waiting 2000 ms for the first poll.
        cart_badge.setVisibility(View.GONE);


        // A pull reloads every section without checking connectivity first; if the call fails,
        // onFailure still clears the spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdashboarddata();
            }
        });


        iv_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);

                startActivity(intent);

            }
        });

        if (Notification_count > 0) {
            cart_badge.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into a String; passing the int straight to
            // setText would make Android treat it as a string resource id.
            cart_badge.setText("" + Notification_count);
        }


        notificationicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);

                startActivity(intent);

            }
        });

        rl_havingproblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);

                // The feedback screen receives "Report" both as its title and as its request type.
                intent.putExtra("title", "Report");
                intent.putExtra("Request_Type", "Report");

                startActivity(intent);

            }
        });
        rl_onlinetutorcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), OnlineTutorListActivity.class);

                startActivity(intent);

            }
        });
        rl_samplepaperlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), SamplePaperActivity.class);

                startActivity(intent);

            }
        });

        // Offline at start, the lists stay empty until a pull to refresh loads them.
        sliderList = new ArrayList<>();
        quickLinkModelList = new ArrayList<>();
        storyMainModelList = new ArrayList<>();

        // The slider scrolls sideways, and the LinearSnapHelper attached below makes each fling
        // settle with the closest slide centred.
        sliderView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        sliderView.getLayoutManager().scrollToPosition(2);

        adapter = new SliderAdapterExample(this, sliderList);
        sliderView.setHasFixedSize(true);

        sliderView.setAdapter(adapter);

        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(sliderView);


        sliderView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This method is called when the scrolling state changes.

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Example: the user swipes until item 1 is fully visible, so the next tick
                    // targets item 2. If no item is fully visible the call returns -1
                    // (NO_POSITION), which makes currentPosition 0.
                    int currentSnappedPosition = ((LinearLayoutManager) sliderView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    currentPosition = currentSnappedPosition + 1;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        sliderView.smoothScrollToPosition(currentPosition);

        // The loop starts now, before any slides have loaded, and keeps ticking, so slides that
        // arrive later are advanced without the loop being started again.
        autoSlider();

        quickLinkRecyclerViewAdapter = new QuickLinkRecyclerViewAdapter(getApplicationContext(), quickLinkModelList);
        rv_horizontalRecyclerView.setAdapter(quickLinkRecyclerViewAdapter);
        // The grid holds two quick links per row and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rv_horizontalRecyclerView.setLayoutManager(gridLayoutManager);

        rv_storyrecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        storyRecyclerViewAdapter = new StoryRecyclerViewAdapter(this, storyMainModelList);
        rv_storyrecyclerview.setHasFixedSize(true);
        rv_storyrecyclerview.setAdapter(storyRecyclerViewAdapter);

        // Connectivity is checked only at launch; offline, the shimmers stay until a pull to
        // refresh succeeds.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            getdashboarddata();

        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Scrolls to currentPosition, advances it, and reschedules itself every 8000 ms on the main
     * thread until the screen is destroyed. With 3 slides the targets run 0, 1, 2, then 3 >= 3
     * resets to 0. With an empty list the position resets to 0 on every tick.
     */
    private void autoSlider() {

        Log.d(TAG, "autoSlider: " + currentPosition);

        int ListSize = sliderList.size();

        // wrap around once the end of the slider list is reached
        if (currentPosition >= ListSize) {
            currentPosition = 0;
        }

        sliderView.smoothScrollToPosition(currentPosition);
        currentPosition = currentPosition + 1;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                autoSlider();
            }
        }, 8000);
    }

    /**
     * Shows both shimmers, then sends the dashboard request asynchronously. Each section (slider,
     * quick links, stories) is replaced only when the response holds at least one item for it; an
     * empty section keeps whatever it already showed. Example: a response with sliders but no
     * stories replaces the slides, leaves the story row as it was and hides tv_story.
     */
    private void getdashboarddata() {
        shimmerFrameLayoutTopStory.startShimmer();
        shimmerFrameLayoutTopStory.setVisibility(View.VISIBLE);

        shimmerFrameLayoutQuickLinks.startShimmer();
        shimmerFrameLayoutQuickLinks.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();

        try {
            jsonObject.addProperty("user_id", user_id);
        } catch (Exception e) {

        }

        // The token goes in the Authorization header as "Bearer " plus the stored value, and the
        // body is a JSON object with one property, user_id.
        Call<DashboardMainModel> dashboardCall  = Api.getInfo().getDashboardData("Bearer " + Token, jsonObject);
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so both
        // callbacks can change views directly.
        dashboardCall.enqueue(new Callback<DashboardMainModel>() {
            @Override
            public void onResponse(Call<DashboardMainModel> call, Response<DashboardMainModel> response) {
                // On a non-2xx response body() is null. The first getter then throws a
                // NullPointerException: the catch below shows the error status and ends the
                // refresh, so that another pull can try again.
                DashboardMainModel dashboardMainModel = response.body();

                try {
                    if(!dashboardMainModel.getSliders().isEmpty()){
                        // The list is cleared and refilled in place, not replaced, because the
                        // adapter holds a reference to this exact list object.
                        sliderList.clear();
                        sliderList.addAll(dashboardMainModel.getSliders());
                        adapter.notifyDataSetChanged();

                        shimmerFrameLayoutQuickLinks.stopShimmer();
                        shimmerFrameLayoutQuickLinks.setVisibility(View.GONE);
                        sliderView.setVisibility(View.VISIBLE);
                    }

                    if(!dashboardMainModel.getQuickLinks().isEmpty()){
                        quickLinkModelList.clear();
                        quickLinkModelList.addAll(dashboardMainModel.getQuickLinks());
                        quickLinkRecyclerViewAdapter.notifyDataSetChanged();

                        shimmerFrameLayoutQuickLinks.stopShimmer();
                        shimmerFrameLayoutQuickLinks.setVisibility(View.GONE);
                        rv_horizontalRecyclerView.setVisibility(View.VISIBLE);
                    }


                    if(!dashboardMainModel.getStories().isEmpty()) {
                        storyMainModelList.clear();
                        storyMainModelList.addAll(dashboardMainModel.getStories());
                        // One blank StoryMainModel is added after the server's stories, so the
                        // story adapter gets one more item than the response held.
                        storyMainModelList.add(new StoryMainModel());
                        storyRecyclerViewAdapter.notifyDataSetChanged();



                        shimmerFrameLayoutTopStory.stopShimmer();
                        shimmerFrameLayoutTopStory.setVisibility(View.GONE);
                        rv_storyrecyclerview.setVisibility(View.VISIBLE);
                    }

                    // The refresh indicator is cleared here, and in onFailure and the catch.
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }

                    // The section heading is hidden when the response has no stories; nothing in
                    // this class makes it visible again.
                    if(dashboardMainModel.getStories().isEmpty()){
                        tv_story.setVisibility(View.GONE);
                    }

                    if(dashboardMainModel.getQuickLinks().isEmpty()){
                        tv_quicklinks.setVisibility(View.GONE);
                    }



                    // The story shimmer is stopped here whether or not stories arrived, so an
                    // empty story section does not keep shimmering.
                    shimmerFrameLayoutTopStory.stopShimmer();
                    shimmerFrameLayoutTopStory.setVisibility(View.GONE);


                }catch (NullPointerException e){
                    Log.d(TAG, "onResponse: error"+ e.toString());
                    // The toast shows the HTTP status code, such as 401 or 500, which is how a
                    // failed response reaches the user.
                    Toast.makeText(getApplicationContext(), "Error "+ response.code(), Toast.LENGTH_LONG).show();
                    swipeContainer.setRefreshing(false);
                }
            }

            // Failure ends the refresh, so that another pull can try again. The shimmers stay in
            // place of the sections that have not loaded.
            @Override
            public void onFailure(Call<DashboardMainModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error"+ t, Toast.LENGTH_LONG).show();
                swipeContainer.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back never closes the screen by itself; it only
        // offers the exit snackbar.
        showsnackbar();

    }
    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, which ends both
        // the slider loop and the badge loop because each one reschedules through it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showsnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Do you really want to exit?", Snackbar.LENGTH_LONG).setAction("YES", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                 // finish closes this screen and finishAffinity closes the activities below it in
                 // the task that share its affinity, so YES leaves the app rather than going back
                 // to an earlier screen.
                 finish();
                 finishAffinity();
                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Polls the stored count every 2000 ms and reschedules itself until the screen is destroyed.
     * The badge is hidden unless the count is above 0.
     */
    private void notificationcountdisplay() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The count is re-read on every tick, so a value written to the same preferences
                // file elsewhere shows on the badge within about 2000 ms.
                Notification_count = preferences.getInt("Notification_count", 0);
                // The badge is hidden before the check, so when the count falls to 0 the badge
                // disappears instead of keeping its old number.
                cart_badge.setVisibility(View.GONE);
                if (Notification_count > 0) {

                    cart_badge.setVisibility(View.VISIBLE);
                    cart_badge.setText("" + Notification_count);
                }

                notificationcountdisplay();
            }
        }, 2000);
    }

}

/*
 * Reads an Assignment from the intent, shows its title in the header and pages through it with a
 * ViewPager whose page count is taken from the tab strip. The tabs and the pager are linked both
 * ways: a swipe moves the selected tab through TabLayoutOnPageChangeListener, and choosing a tab
 * moves the pager in onTabSelected. All setup happens once in onCreate, and the activity holds no
 * state beyond its views and the assignment.
 */
package com.tellevik.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.AssignmentdetailpageAdapterForviewpager;
import com.tellevik.Model.Assignment;
import com.tellevik.R;

/**
 * Shows one assignment, passed in through the intent, as two tabs: the question and its solution.
 */
public class AssignmentDetailPageActivity extends AppCompatActivity {
    private TextView tv_papertitilewithnumber;
    private Assignment assignment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView iv_backbtn_samplepaperback;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Prevent screenshot of an app
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_samplepaper_detail);

//        Google Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        iv_backbtn_samplepaperback = findViewById(R.id.iv_backbtn_samplepaperback);
        iv_backbtn_samplepaperback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed finishes this activity when nothing else handles back, so the
                // header arrow acts like the system back key.
                onBackPressed();
            }
        });

        // Get the assignment detail on the intent
        assignment = (Assignment) getIntent().getSerializableExtra("INTENT_PARSE_ASSIGNMENT_DETAILS");

        tabLayout = findViewById(R.id.tl_tabLayout);
        viewPager = findViewById(R.id.vp_viewPager);

        tv_papertitilewithnumber = findViewById(R.id.tv_papertitilewithnumber);
        // The intent must carry the assignment under that key, because its title is read here with
        // no null check.
        tv_papertitilewithnumber.setText(assignment.getTitle());

        tabLayout.addTab(tabLayout.newTab().setText("QUESTION"));
        tabLayout.addTab(tabLayout.newTab().setText("SOLUTION"));
        // GRAVITY_FILL spreads the two tabs evenly over the full width of the strip.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tabs are added first, so the adapter is built with 2 pages.
        AssignmentdetailpageAdapterForviewpager assignmentdetailpageAdapter = new AssignmentdetailpageAdapterForviewpager(this, getSupportFragmentManager(), tabLayout.getTabCount(), assignment);
        viewPager.setAdapter(assignmentdetailpageAdapter);
        // Keeps the tab indicator in step when the user swipes between pages rather than tapping a
        // tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match page indexes, so 0 shows the question page and 1 the
                // solution page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            // Nothing to do when a tab is left, because the pager already follows the newly
            // selected tab.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab needs no action, because the pager is already on that
            // page.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

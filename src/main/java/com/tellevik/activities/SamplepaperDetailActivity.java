/*
 * Shows one sample paper, passed in as a serialized extra, across two tabs: the paper and its
 * solution. The toolbar title comes from the paper's title. A pager adapter built from the tab
 * count and the paper supplies the pages. Tabs and pages are linked both ways: swiping a page
 * selects its tab through the page-change listener, and tapping a tab moves the pager through the
 * tab-selected listener.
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
import com.tellevik.Adapter.SamplePaperetailpageAdapterForviewpager;
import com.tellevik.Model.SamplePaper;
import com.tellevik.R;

public class SamplepaperDetailActivity extends AppCompatActivity {
    private TextView tv_papertitilewithnumber;
    private SamplePaper samplePaper;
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
        //On Back Button Click
        iv_backbtn_samplepaperback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Get the Sample Paper detail on the intent
        samplePaper = (SamplePaper) getIntent().getSerializableExtra("INTENT_PARSE_SAMPLEPAPER");

        //Defining TabLayout and ViewPager
        tabLayout = findViewById(R.id.tl_tabLayout);
        viewPager = findViewById(R.id.vp_viewPager);

        //Defining Textviews
        tv_papertitilewithnumber = findViewById(R.id.tv_papertitilewithnumber);
        tv_papertitilewithnumber.setText(samplePaper.getTitle());

        //Setting tablayout tabs
        tabLayout.addTab(tabLayout.newTab().setText("Sample Papers"));
        tabLayout.addTab(tabLayout.newTab().setText("SOLUTION"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Passing data to different tabs like class object by this we can get the questions and solution
        SamplePaperetailpageAdapterForviewpager samplePaperetailpageAdapter = new SamplePaperetailpageAdapterForviewpager(this, getSupportFragmentManager(), tabLayout.getTabCount(), samplePaper);
        viewPager.setAdapter(samplePaperetailpageAdapter);
        // This keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //On Tab Change adapter method
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's position is used directly as the page index.
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

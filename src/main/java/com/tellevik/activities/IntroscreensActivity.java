/*
 * Runs the first-launch welcome slides: a ViewPager shows three slide layouts, and a row of dots
 * marks the current page. Each page change rebuilds the dots and switches the Next button to "Get
 * Started" on the last slide. Skip, or Next on the last slide, calls launchHomeScreen, which
 * clears the first-launch flag in PrefManager and opens login, so IntroVideoActivity stops routing
 * here on later launches.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.R;
import com.tellevik.config.PrefManager;

public class IntroscreensActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * One dot per slide, rebuilt from scratch on each page change by addBottomDots.
     */
    private CardView[] dots;
    /**
     * The slide layouts drive the page count, the dot count and the last-page check, so adding a
     * slide here updates all three.
     */
    private int[] layouts;
    private TextView btnSkip, btnNext;
    private PrefManager prefManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private MyViewPagerAdapter adapter;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Checking for first time launch - before calling setContentView()
        prefManager = new PrefManager(this);
        // A user who has already passed the slides goes straight to login.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        // Making notification bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_introscreens);

        viewPager = findViewById(R.id.view_pager);
        linearLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3};
        // adding bottom dots
        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        adapter = new MyViewPagerAdapter();
        viewPager.setAdapter(adapter);
        // The listener only fires on page changes, which is why addBottomDots(0) is called above
        // to draw the first page's dots.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // Next adds one to the current page: from page 1 it moves to 2, while on page 2
                // the result is 3, which is not below layouts.length (3), so the home screen opens
                // instead.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    /**
     * Builds a row of equal grey square dots, then widens the one at currentPage to 24sdp and
     * colours it primary. For example, with currentPage 1 and 3 slides, the middle of three dots
     * is wide. currentPage must be within 0 to layouts.length - 1.
     */
    private void addBottomDots(int currentPage) {
        dots = new CardView[layouts.length];

        int cardViewMargain = getResources().getDimensionPixelSize(R.dimen._5sdp);
        int cardViewcornerRadius = getResources().getDimensionPixelSize(R.dimen._6sdp);
        int cardViewHeightWidth = getResources().getDimensionPixelSize(R.dimen._12sdp);
        int activeDotWidth = getResources().getDimensionPixelSize(R.dimen._24sdp);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(cardViewHeightWidth, cardViewHeightWidth);

        linearParams.setMargins(cardViewMargain, cardViewMargain, cardViewMargain, cardViewMargain);

        // This method runs on every page change, so the old dots are removed first; without this
        // the row would keep growing.
        linearLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new CardView(this);
            dots[i].setCardBackgroundColor(getResources().getColor(R.color.grey_500));
            // All inactive dots share one LayoutParams object, and the active dot gets its own
            // params below so that only it is widened.
            dots[i].setLayoutParams(linearParams);
            dots[i].setRadius(cardViewcornerRadius);
            linearLayout.addView(dots[i]);
        }

        // Guards the currentPage index against an empty layouts array.
        if (dots.length > 0) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activeDotWidth,
                    cardViewHeightWidth);
            params.setMargins(cardViewMargain,cardViewMargain,cardViewMargain,cardViewMargain);

            dots[currentPage].setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            dots[currentPage].setLayoutParams(params);
            dots[currentPage].setRadius(cardViewcornerRadius);
        }
    }

    /**
     * Offset from the ViewPager's current page; the result is not clamped, so callers compare it
     * with layouts.length.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private void launchHomeScreen() {
        // Clearing the flag is what keeps later launches from showing the slides again, both here
        // and in IntroVideoActivity's routing.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(IntroscreensActivity.this, LoginActivity.class));
        finish();
    }


    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // On the last slide Next becomes Get Started and Skip is hidden, because Next already
            // leaves the slides there.
            if (position == layouts.length - 1) {
                // last page
                btnNext.setText(getString(R.string.GetStarted));
                btnSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Making notification bar transparent
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated with attachToRoot false and then added by hand, because the
            // ViewPager expects instantiateItem to add the page itself.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            // The page view itself is returned as its key, which isViewFromObject matches by
            // identity.
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes pages that the ViewPager drops from its kept-alive window; instantiateItem
            // re-inflates them when they are needed again.
            container.removeView(view);
        }
    }
}

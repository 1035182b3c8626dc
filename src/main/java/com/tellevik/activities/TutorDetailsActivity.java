/*
 * Shows one tutor's profile, passed in through the launching Intent, and lets the user book a free
 * demo class with that tutor. onCreate fills the header views, the horizontal subject list and a
 * two-tab pager, then enables the booking button only if no booking time is stored for this tutor
 * or at least one whole hour has passed since it. bookademo posts the tutor id with the stored
 * bearer token; a reply with a non-empty message saves the screen-open time as the tutor's booking
 * time, shows alertbox and disables the button. The stored booking time in SharedPreferences links
 * one visit to the next.
 */
package com.tellevik.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Adapter.SubjectlistoftutorRecyclerViewAdapter;
import com.tellevik.Adapter.TutordetailpageAdapterForviewpager;
import com.tellevik.Model.BookAFreeDemoMainModel;
import com.tellevik.Model.Tutor;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Tutor details activity
public class TutorDetailsActivity extends AppCompatActivity {
    private Context context;
    /**
     * Read from the Intent extra in onCreate and used throughout without a null check, so the
     * launching screen must always supply it.
     */
    private Tutor tutor;
    private ImageView iv_tutorimage;
    private TextView tv_experiencetextview, tv_qualificationstextview , tv_teachernametextview;
    private Button tv_bookdemo;
    private RecyclerView rv_subjectlist;
    private List<String> tutorsubjectlist;
    private SubjectlistoftutorRecyclerViewAdapter subjectlistoftutorRecyclerViewAdapter;
    private ImageView iv_backbtn_tutordetails;
    private ViewPager vp_viewPagerforteacher;
    private TabLayout tl_tabLayoutforteacher;
    private TextView textViewTitle , tvTutorShare;
    private SharedPreferences preferences;
    /**
     * Auth token from SharedPreferences; "0" when none is stored, and it is still sent as "Bearer
     * 0".
     */
    private String Token;
    private static final String TAG = "TutorDetailsActivity";
    private NestedScrollView nestedScrollView;
    /**
     * Both use the dd/MM/yyyy HH:mm:ss pattern so they can be parsed back and subtracted;
     * DemoBookTime is "0" when this tutor was never booked.
     */
    private String Current_Time, DemoBookTime;
    /**
     * Whole hours since the last booking, or 1 when there is none or parsing fails; any value
     * above zero enables booking.
     */
    private long timediff;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display of this window on non-secure screens; the
        // light-status-bar flag switches status icons to dark.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tutor_details);

        context = this;
        //Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Captured once per screen opening and later saved as the booking time, so the saved value
        // is when the screen opened, not when the server replied.
        Current_Time = sdf.format(Calendar.getInstance().getTime());
        Log.d(TAG, "onCreate:Current_Time " +Current_Time );

        tutor = (Tutor)getIntent().getSerializableExtra("INTENT_PARSE_TUTORDETAILSPAGE");
        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);

        Token = preferences.getString("Token","0");
        // The key is per tutor, so a booking with one tutor does not lock the button for another.
        DemoBookTime = preferences.getString("DemoBookTime_"+ tutor.getId(),"0");

        iv_tutorimage= findViewById(R.id.iv_tutorimage);

        // The avatar path is appended to a fixed base address; the placeholder is shown while
        // loading and when the load fails.
        Glide.with(context).load("http://admin.tutorhub.example/"+tutor.getAvatar()).fitCenter()
                .placeholder(R.drawable.defaultimage).into(iv_tutorimage);

        tl_tabLayoutforteacher = findViewById(R.id.tl_tabLayoutforteacher);
        vp_viewPagerforteacher = findViewById(R.id.vp_viewPagerforteacher);

        iv_backbtn_tutordetails = findViewById(R.id.iv_backbtn_tutordetails);
        tv_teachernametextview = findViewById(R.id.tv_teachernametextview);
        tvTutorShare = findViewById(R.id.tv_tutor_share);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The "0" sentinel means no booking is stored, so the wait check is skipped and booking
        // stays allowed.
        if (DemoBookTime.equals("0")){
            timediff = 1;
        }
        else {
             try{
                 Date date1 = formatter.parse(Current_Time);
                 Date date2 = formatter.parse(DemoBookTime);
                 // Milliseconds from the saved booking to now; negative if the device clock moved
                 // backwards since the booking.
                 long difference = date1.getTime() - date2.getTime();
                 long diffSeconds = difference / 1000 % 60;
                 long diffMinutes = difference / (60 * 1000) % 60;
                 // timediff gets only the whole hours since the booking, truncated toward zero.
                 long diffHours = timediff = difference / (60 * 60 * 1000);
                 Log.d(TAG, "onClick: timediff" + timediff);
                 Log.d(TAG, "onClick: timediff" + diffHours);
                 Log.d(TAG, "onClick: timediff" + diffSeconds);
             }
             catch (Exception e){
                 // An unparseable stored time counts as no booking, so the button stays enabled.
                 timediff = 1;
             }
        }

        tv_teachernametextview.setText(tutor.getName());
        tv_qualificationstextview = findViewById(R.id.tv_qualificationstextview);
        tv_bookdemo = findViewById(R.id.tv_bookdemo);
        tv_qualificationstextview.setText(tutor.getQualification());
        tv_experiencetextview = findViewById(R.id.tv_experiencetextview);
        rv_subjectlist = findViewById(R.id.rv_subjectlist);
        tv_experiencetextview.setText(tutor.getExperience());

        iv_backbtn_tutordetails.setClickable(true);
        iv_backbtn_tutordetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        // Example: booked 59 min 59 s ago gives 3,599,000 ms / 3,600,000 = 0, disabled; at exactly
        // one hour it is 1, enabled. A negative gap of under an hour also truncates to 0 and
        // disables.
        if (timediff>0){
            tv_bookdemo.setEnabled(true);
        }
        else {
            tv_bookdemo.setEnabled(false);
        }

        tl_tabLayoutforteacher.addTab(tl_tabLayoutforteacher.newTab().setText("About"));
        tl_tabLayoutforteacher.addTab(tl_tabLayoutforteacher.newTab().setText("Reviews"));
        tl_tabLayoutforteacher.setTabGravity(TabLayout.GRAVITY_FILL);

        String tuto_subjectlist = tutor.getSubjects();
        // Subjects are split on commas without trimming, so "Math, Physics" keeps the leading
        // space on " Physics"; an empty string still yields one empty item.
        tutorsubjectlist = new ArrayList<>(Arrays.asList(tuto_subjectlist.split(",")));

        subjectlistoftutorRecyclerViewAdapter = new SubjectlistoftutorRecyclerViewAdapter(this,tutorsubjectlist);
        rv_subjectlist.setAdapter(subjectlistoftutorRecyclerViewAdapter);
        rv_subjectlist.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false));

        // The tab count of 2 from the two tabs added above is passed in, so the adapter's page
        // count follows the tabs.
        TutordetailpageAdapterForviewpager tutordetailpageAdapterForviewpager = new TutordetailpageAdapterForviewpager(this, getSupportFragmentManager(), tl_tabLayoutforteacher.getTabCount(),tutor);
        vp_viewPagerforteacher.setAdapter(tutordetailpageAdapterForviewpager);
        // Together with the tab listener below, this keeps tabs and pages in step both ways:
        // swiping moves the tab, and tapping a tab moves the pager.
        vp_viewPagerforteacher.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_tabLayoutforteacher));
        tl_tabLayoutforteacher.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabforselected) {
                vp_viewPagerforteacher.setCurrentItem(tabforselected.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvTutorShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is swapped to the ripple drawable on each tap, before the system
                // share chooser opens with a plain-text link to the app's store page.
                tvTutorShare.setBackground(getResources().getDrawable(R.drawable.ripple_effect_for_buttons));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.tellevik");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        tv_bookdemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookademo();
            }
        });
    }

    //Book a FREE Demo Class
    private void bookademo() {
        JsonObject jsonObject = new JsonObject();
        try {
            // The tutor id is the only field in the request body; a failure here is swallowed, and
            // the call still goes out.
            jsonObject.addProperty("tutor_id",tutor.getId());
        }
        catch (Exception e){

        }
        // Enqueued asynchronously; both callbacks run on the main thread, which lets them touch
        // views and show Toasts directly.
        Api.getInfo().bookademo("Bearer " + Token,jsonObject).enqueue(new Callback<BookAFreeDemoMainModel>() {
            @Override
            public void onResponse(Call<BookAFreeDemoMainModel> call, Response<BookAFreeDemoMainModel> response) {
                BookAFreeDemoMainModel bookAFreeDemoMainModel = response.body();
                // A null body (unsuccessful response) or a null message throws
                // NullPointerException here: nothing is saved, and the error status is shown.
                try{
                    // An empty message counts as no booking: nothing is saved and the button stays
                    // enabled, with no feedback to the user.
                    if (!bookAFreeDemoMainModel.getMessage().isEmpty()){
                        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Saving Current_Time means the next visit computes the one-hour wait from
                        // when this screen opened.
                        editor.putString("DemoBookTime_"+ tutor.getId(), Current_Time);
                        editor.apply();
                        alertbox(bookAFreeDemoMainModel.getMessage(),bookAFreeDemoMainModel.getDescription());
                        // Disabled right away, so the button cannot be pressed again without
                        // reopening the screen.
                        tv_bookdemo.setEnabled(false);
                    }
                } catch (NullPointerException npe) {
                    Toast.makeText(getApplicationContext(), "Error " + response.code(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<BookAFreeDemoMainModel> call, Throwable t) {
                // Network or conversion failure: the Throwable's text is shown, and no booking
                // time is stored, so the user can retry.
                Toast.makeText(getApplicationContext(), "Error"+t,Toast.LENGTH_LONG).show();
            }
        });
    }

    //After booking a FREE Demo Class, this alertbox will pop out
    private void alertbox(String msg, String desc) {

        // Builds the thank-you dialog from a custom layout that shows the server's message and
        // description.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.thanksalert, null);
        dialogBuilder.setView(layoutView);
        AlertDialog alertDialog = dialogBuilder.create();
        // Only a tap outside is ignored; the cross icon below and the back key still close the
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false);

        //initialize ui value
        ImageView iv_cancelicon;
        iv_cancelicon = layoutView.findViewById(R.id.iv_cancelicon);
        TextView tv_thankstext,tv_textviewdesc;
        tv_thankstext=layoutView.findViewById(R.id.tv_thankstext);
        tv_textviewdesc=layoutView.findViewById(R.id.tv_textviewdesc);
        tv_thankstext.setText(msg);
        tv_textviewdesc.setText(desc);

        iv_cancelicon.setClickable(true);
        iv_cancelicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        alertDialog.getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.bluebackground));
        // The top padding is larger than the sides and bottom, leaving space above the text inside
        // the blue background.
        int pad = getResources().getDimensionPixelSize(R.dimen._20sdp);
        int padTop = getResources().getDimensionPixelSize(R.dimen._90sdp);
        alertDialog.getWindow().getDecorView().setPadding(pad, padTop, pad, pad);
        // A freshly built LayoutParams has MATCH_PARENT width and height, so this stretches the
        // dialog window to fill the screen.
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.show();
    }

}

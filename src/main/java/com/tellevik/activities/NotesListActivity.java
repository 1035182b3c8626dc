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
import com.tellevik.Adapter.NotesListRecyclerViewAdapter;
import com.tellevik.Model.NoteListMainModel;
import com.tellevik.Model.NotesMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the student's notes from the API. A shimmer placeholder shows until data arrives, and the
 * app bar title appears only while the bar is fully collapsed.
 */
public class NotesListActivity extends AppCompatActivity {
    private static final String TAG = "NotesListActivity";
    List<NoteListMainModel> noteListMainModelis;
    private ImageView iv_backbtn_notes;
    private TextView textViewTitle;
    private NotesListRecyclerViewAdapter notesListRecyclerViewAdapter;
    private RecyclerView rv_notes_list;
    private SharedPreferences preferences;
    private String Token;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    private LinearLayout nodatalottieanimationfornotes;
    private FirebaseAnalytics mFirebaseAnalytics;
    private NestedScrollView nestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notes_list);

        //firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // With no stored token, "0" is used and is still sent as "Bearer 0".
        Token = preferences.getString("Token", "0");

        shimmerFrameLayoutMCQCategory = findViewById(R.id.shimmerFrameLayoutMCQCategory);
        rv_notes_list = findViewById(R.id.rv_notes_list);
        nestedScrollView = findViewById(R.id.nestedScrollView);



        textViewTitle =findViewById(R.id.textViewTitle);
        iv_backbtn_notes = findViewById(R.id.iv_backbtn_notes);

        nodatalottieanimationfornotes=findViewById(R.id.nodatalottieanimationfornotes);
        nodatalottieanimationfornotes.setVisibility(View.GONE);

        iv_backbtn_notes.setClickable(true);
        iv_backbtn_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only the API callback swaps the shimmer for the list. When offline, the shimmer keeps
        // running and the list stays hidden.
        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        rv_notes_list.setVisibility(View.GONE);
        nestedScrollView.setSmoothScrollingEnabled(true);

        // set up collasping app bar
        CollapsingToolbarLayout collapsingToolbarLayout;
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        // The layout's own title is blanked, so textViewTitle is the only heading shown.
        collapsingToolbarLayout.setTitle(" ");


        AppBarLayout appBarLayout=findViewById(R.id.ab_toolbar_profile);
        appBarLayout.setExpanded(true);
        // on below line we are adding on offset
        // changed listener for our app bar layout.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // on below line we are creating a variable
            // for our boolean value and initially
            // we are passing it as false.
            boolean isShow = false;
            // on below line we are creating variable for
            // scroll range and initially passing it as -1
            int scrollRange = -1;
            // verticalOffset runs from 0 when expanded down to minus the scroll range when
            // collapsed. For example, with a range of 300, an offset of -300 sums to 0 and shows
            // the title. isShow makes the title clear once, on leaving the collapsed state, not on
            // every callback.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // on below line we are checking for scroll
                // range and storing its value in scroll range.
                if (scrollRange == -1) {
                    // The range is read once and cached. A later change in the layout's height is
                    // not picked up.
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // on below line we are checking
                // if the scroll range +vertical
                // offset is set to 0
                if (scrollRange + verticalOffset == 0) {
                    // toolbar fully collapsed: show the title
                    textViewTitle.setText("Important Study Notes");
                    // below line is use to set value for boolean
                    // to true in this condition.
                    isShow = true;
                } else if (isShow) {
                    // this method usd to set title
                    textViewTitle.setText(" ");
                    isShow = false;
                }
            }
        });

        // The adapter and layout manager are set only when online. Offline, the RecyclerView has
        // no adapter.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            noteListMainModelis = new ArrayList<>();
            rv_notes_list.setLayoutManager(new LinearLayoutManager(NotesListActivity.this));
            // The adapter holds this same list instance. The callback therefore clears it and
            // refills it in place rather than reassigning it, so notifyDataSetChanged sees the new
            // items.
            notesListRecyclerViewAdapter = new NotesListRecyclerViewAdapter(getApplicationContext(), noteListMainModelis);
            rv_notes_list.setHasFixedSize(true);
            rv_notes_list.setAdapter(notesListRecyclerViewAdapter);
            getnoteslist();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    private void getnoteslist() {
        // Retrofit runs the call off the main thread and delivers callbacks on the Android main
        // thread, so views are updated directly here.
        Api.getInfo().getnoteslistforstudent("Bearer " + Token).enqueue(new Callback<NotesMainModel>() {
            @Override
            public void onResponse(Call<NotesMainModel> call, Response<NotesMainModel> response) {
                // body() is null for a non-2xx response. That case, a null notes list or an empty
                // one throws the NullPointerException that shows the empty-state view.
                NotesMainModel notesMainModel = response.body();
                try {
                    if (!notesMainModel.getNotes().isEmpty()) {
                        noteListMainModelis.clear();
                        noteListMainModelis.addAll(notesMainModel.getNotes());
                        notesListRecyclerViewAdapter.notifyDataSetChanged();
                        shimmerFrameLayoutMCQCategory.stopShimmer();
                        shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                        rv_notes_list.setVisibility(View.VISIBLE);
                    } else {
                        throw new NullPointerException("no notes");
                    }
                } catch (NullPointerException e) {
                    shimmerFrameLayoutMCQCategory.stopShimmer();
                    shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                    nodatalottieanimationfornotes.setVisibility(View.VISIBLE);
                    // tv_textviewformcq is looked up in this activity's layout when the empty
                    // state is shown.
                    TextView textView=findViewById(R.id.tv_textviewformcq);
                    textView.setText("No Notes created yet..");
                }
            }

            @Override
            public void onFailure(Call<NotesMainModel> call, Throwable t) {
                // Covers network and conversion errors: a toast and a log, and the shimmer stops.
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: " + t);
                shimmerFrameLayoutMCQCategory.stopShimmer();
                shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
            }
        });
    }
}

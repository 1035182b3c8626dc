/*
 * Fetches online tutors from the server with the saved bearer token, and shows a shimmer
 * placeholder while the request runs. Three lists kept in fields are shared with the adapters:
 * tutors feeds the tutor rows, subjects feeds the checklist, and selectedNames feeds both the chip
 * row and the tutor adapter. The checklist calls selectedSubject and a chip's cross calls
 * removedata. Each of them edits selectedNames and then calls gettutorlist, which turns the chosen
 * names into subject ids for the request. The subject catalogue arrives inside the first reply, so
 * the checklist stays empty until that reply lands.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.OnlineTutorRecyclerViewAdapter;
import com.tellevik.Adapter.SubjectListRecyclerViewAdapter;
import com.tellevik.Adapter.SubjectListRecyclerViewAdapterForSubjectName;
import com.tellevik.Model.SubjectModal;
import com.tellevik.Model.Tutor;
import com.tellevik.Model.TutorMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists online tutors, filtered by the subjects chosen in the checklist. The chosen subjects also
 * show as chips whose cross removes them; every change fetches the list again.
 */
public class OnlineTutorListActivity extends AppCompatActivity {
    private static final String TAG = "OnlineTutorListActivity";
    private ImageView iv_backbtn_tutorlist;
    private TextView tv_filter;
    private RecyclerView rv_tutorlist, rv_subjectfilter, rv_subjectnames;
    private ShimmerFrameLayout shimmerFrameLayoutTutor;
    private LinearLayout nodatalottieanimationfortutors;
    private SharedPreferences preferences;
    /**
     * Read from "sharedPreference" with "0" as the default when no token was stored, and sent with
     * a "Bearer " prefix on every request.
     */
    private String Token;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Given to the tutor adapter at creation and refilled in place by each reply, followed by
     * notifyDataSetChanged.
     */
    private final List<Tutor> tutors = new ArrayList<>();
    private final List<SubjectModal> subjects = new ArrayList<>();
    /**
     * Holds names, not ids. The order follows the order of choice, and a name appears at most once
     * because selectedSubject toggles it.
     */
    private final List<String> selectedNames = new ArrayList<>();
    private OnlineTutorRecyclerViewAdapter onlineTutorRecyclerViewAdapter;
    private SubjectListRecyclerViewAdapter subjectListRecyclerViewAdapter;
    private SubjectListRecyclerViewAdapterForSubjectName subjectNameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_online_tutor_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        Token = preferences.getString("Token", "0");

        iv_backbtn_tutorlist = findViewById(R.id.iv_backbtn_tutorlist);
        tv_filter = findViewById(R.id.tv_filter);
        rv_tutorlist = findViewById(R.id.rv_tutorlist);
        rv_subjectfilter = findViewById(R.id.rv_subjectfilter);
        rv_subjectnames = findViewById(R.id.rv_subjectnames);
        shimmerFrameLayoutTutor = findViewById(R.id.shimmerFrameLayoutTutor);
        nodatalottieanimationfortutors = findViewById(R.id.nodatalottieanimationfortutors);
        TextView textView = findViewById(R.id.tv_textviewformcq);
        // The shared empty-state layout has its own text view, which is set here so it speaks of
        // tutors.
        textView.setText("No Tutors found..");

        iv_backbtn_tutorlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The subject checklist opens and closes under the filter button.
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_subjectfilter.setVisibility(rv_subjectfilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The adapters cast their context to this activity, so it passes itself.
        onlineTutorRecyclerViewAdapter = new OnlineTutorRecyclerViewAdapter(this, tutors, selectedNames);
        rv_tutorlist.setLayoutManager(new LinearLayoutManager(this));
        rv_tutorlist.setAdapter(onlineTutorRecyclerViewAdapter);

        subjectListRecyclerViewAdapter = new SubjectListRecyclerViewAdapter(this, subjects);
        rv_subjectfilter.setLayoutManager(new LinearLayoutManager(this));
        rv_subjectfilter.setAdapter(subjectListRecyclerViewAdapter);

        subjectNameAdapter = new SubjectListRecyclerViewAdapterForSubjectName(this, selectedNames);
        // A horizontal manager keeps the chips in one scrolling row.
        rv_subjectnames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_subjectnames.setAdapter(subjectNameAdapter);

        // The first call runs while subjects is still empty, so ids is empty and this reply also
        // fills the checklist.
        gettutorlist();
    }

    /**
     * Called by the checklist before it flips its own check mark, so the name is chosen here
     * exactly when it was not checked there.
     */
    public void selectedSubject(SubjectModal subjectModal) {
        // remove returns false when the name was absent, so this one branch toggles: checking
        // Maths adds it, and checking it again removes it.
        if (!selectedNames.remove(subjectModal.getName())) {
            selectedNames.add(subjectModal.getName());
        }
        subjectNameAdapter.notifyDataSetChanged();
        // The chips are redrawn from selectedNames before the new request goes out, so the filter
        // shown matches the one sent.
        gettutorlist();
    }

    /**
     * Called by a chip's cross. The chip adapter shows selectedNames, so removing from it here
     * removes the chip.
     */
    public void removedata(String subjectname) {
        // remove returns false when the chip's name is no longer chosen, and the list is fetched
        // again in either case.
        if (selectedNames.remove(subjectname)) {
            // unCheckSubject toggles, so it is called only for a name that is checked.
            subjectListRecyclerViewAdapter.unCheckSubject(subjectname);
        }
        gettutorlist();
    }

    /**
     * Builds the subject filter and starts the request. With no connection it only shows a toast,
     * and the screen keeps what it already shows.
     */
    private void gettutorlist() {
        if (!Utilities.isConnectingToInternet(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body holds the ids of the chosen subjects; an empty list asks for every tutor.
        List<String> ids = new ArrayList<>();
        // Ids follow the catalogue's order, not the order of choice, and a chosen name missing
        // from the catalogue is skipped. For example, catalogue [Maths id 4, Physics id 7] with
        // chosen [Physics] gives ids ["7"].
        for (SubjectModal subjectModal : subjects) {
            if (selectedNames.contains(subjectModal.getName())) {
                ids.add(String.valueOf(subjectModal.getId()));
            }
        }
        shimmerFrameLayoutTutor.setVisibility(View.VISIBLE);
        shimmerFrameLayoutTutor.startShimmer();
        rv_tutorlist.setVisibility(View.GONE);
        // The list and the empty state are both hidden while the shimmer runs, so neither old rows
        // nor the no-data view show during loading.
        nodatalottieanimationfortutors.setVisibility(View.GONE);

        // Retrofit delivers this callback on the main thread, where the adapters and views can be
        // touched directly.
        Api.getInfo().gettutorlist("Bearer " + Token, ids).enqueue(new Callback<TutorMainModel>() {
            @Override
            public void onResponse(Call<TutorMainModel> call, Response<TutorMainModel> response) {
                TutorMainModel rs = response.body();
                shimmerFrameLayoutTutor.stopShimmer();
                shimmerFrameLayoutTutor.setVisibility(View.GONE);
                // Cleared before parsing, so a reply without tutors leaves the list empty and the
                // no-data view shows.
                tutors.clear();
                try {
                    // The checklist is filled once, from the first (unfiltered) reply.
                    if (subjects.isEmpty() && rs.getSubjects() != null) {
                        subjects.addAll(rs.getSubjects());
                        subjectListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    tutors.addAll(rs.getTutors());
                } catch (NullPointerException e) {
                    Log.d(TAG, "onResponse: " + e);
                }
                onlineTutorRecyclerViewAdapter.notifyDataSetChanged();
                // Once a reply arrives, exactly one of the list and the empty state is visible.
                rv_tutorlist.setVisibility(tutors.isEmpty() ? View.GONE : View.VISIBLE);
                nodatalottieanimationfortutors.setVisibility(tutors.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<TutorMainModel> call, Throwable t) {
                // The shimmer stops, but the list and the empty state stay hidden as gettutorlist
                // left them.
                shimmerFrameLayoutTutor.stopShimmer();
                shimmerFrameLayoutTutor.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: " + t);
            }
        });
    }
}

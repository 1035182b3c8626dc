package com.tellevik.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.tellevik.Adapter.TeacherReviewRecyclerViewAdapter;
import com.tellevik.Model.BookAFreeDemoMainModel;
import com.tellevik.Model.Review;
import com.tellevik.Model.Tutor;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the reviews carried by the Tutor it was created with, and sends a book-a-demo request for
 * that tutor.
 */
public class TutorReviewFragment extends Fragment {
    private TextView tv_bookdemo, tv_textviewformcq;
    private RecyclerView rv_reviewdetails;
    private final Tutor TutorModelvalues;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    private LinearLayout nodatalottieanimationformcq;
    private List<Review> reviews;
    private TeacherReviewRecyclerViewAdapter teacherReviewRecyclerViewAdapter;
    private RelativeLayout rl_bookdemo;
    private ImageView iv_image;
    private SharedPreferences preferences;
    private String Token;

    public TutorReviewFragment(Tutor tutorModelvalues) {
        this.TutorModelvalues = tutorModelvalues;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_tutor_review, container, false);
        preferences = getActivity().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // Falls back to "0" when no token is stored, and is then sent as "Bearer 0".
        Token = preferences.getString("Token", "0");
        rv_reviewdetails = view.findViewById(R.id.rv_reviewdetails);
        tv_bookdemo = view.findViewById(R.id.tv_bookdemo);
        tv_textviewformcq = view.findViewById(R.id.tv_textviewformcq);
        shimmerFrameLayoutMCQCategory = view.findViewById(R.id.shimmerFrameLayoutMCQCategory);
        nodatalottieanimationformcq = view.findViewById(R.id.nodatalottieanimationformcq);
        // Loading state: shimmer on, list and empty view hidden until the review check below picks
        // one.
        nodatalottieanimationformcq.setVisibility(View.GONE);
        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        rv_reviewdetails.setVisibility(View.GONE);
        tv_bookdemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookademo();

            }
        });

        // The review list and the adapter are created only when a connection is reported.
        if (Utilities.isConnectingToInternet(getContext())) {
            reviews = new ArrayList<>();
            rv_reviewdetails.setLayoutManager(new LinearLayoutManager(getActivity()));
            teacherReviewRecyclerViewAdapter = new TeacherReviewRecyclerViewAdapter(getContext(), reviews);
            rv_reviewdetails.setHasFixedSize(true);
            rv_reviewdetails.setAdapter(teacherReviewRecyclerViewAdapter);

        } else {
            Toast.makeText(getContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        // Reviews come from the Tutor object rather than a network call, so getReviews() must not
        // be null. Both branches stop the shimmer.
        if (!TutorModelvalues.getReviews().isEmpty()) {
            reviews.clear();
            reviews.addAll(TutorModelvalues.getReviews());
            teacherReviewRecyclerViewAdapter.notifyDataSetChanged();
            shimmerFrameLayoutMCQCategory.stopShimmer();
            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
            rv_reviewdetails.setVisibility(View.VISIBLE);
        } else {
            // An empty list shows the "no data" view and keeps the RecyclerView hidden.
            tv_textviewformcq.setText("No Review Available");
            shimmerFrameLayoutMCQCategory.stopShimmer();
            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
            nodatalottieanimationformcq.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void bookademo() {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("tutor_id", TutorModelvalues.getId());
        } catch (Exception e) {
        }
        // enqueue runs the request asynchronously; Retrofit delivers the callbacks on the main
        // thread on Android.
        Api.getInfo().bookademo("Bearer " + Token, object).enqueue(new Callback<BookAFreeDemoMainModel>() {
            @Override
            public void onResponse(Call<BookAFreeDemoMainModel> call, Response<BookAFreeDemoMainModel> response) {
                BookAFreeDemoMainModel bookAFreeDemoMainModel = response.body();
                try {
                    // response.body() is null for non-2xx responses; the caught
                    // NullPointerException makes those responses end with no feedback.
                    bookAFreeDemoMainModel.getMessage().isEmpty();
                } catch (NullPointerException ex) {
                }
            }

            @Override
            public void onFailure(Call<BookAFreeDemoMainModel> call, Throwable t) {
                // Network and conversion failures show the throwable's text in a long toast.
                Toast.makeText(getContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }
}

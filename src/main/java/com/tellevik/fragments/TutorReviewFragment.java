/*
 * Lists the reviews that come inside a Tutor passed through the fragment arguments, so no network
 * call is needed to show them. A shimmer placeholder shows first, then either the list or a "no
 * data" panel. The book-demo button posts the tutor id with the stored bearer token through
 * Retrofit, and each reply is shown as a toast: the server's message, the HTTP status, or the
 * failure.
 */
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

public class TutorReviewFragment extends Fragment {
    private TextView tv_bookdemo, tv_textviewformcq;
    private RecyclerView rv_reviewdetails;
    private Tutor TutorModelvalues;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    private LinearLayout nodatalottieanimationformcq;
    private List<Review> reviews;
    private TeacherReviewRecyclerViewAdapter teacherReviewRecyclerViewAdapter;
    private RelativeLayout rl_bookdemo;
    private ImageView iv_image;
    private SharedPreferences preferences;
    /**
     * Read from preferences with "0" as the default, so a user with no stored token sends "Bearer
     * 0".
     */
    private String Token;

    // For Android, which makes the page anew (after a rotation, say) from its arguments.
    public TutorReviewFragment() {
    }

    /**
     * The tutor goes into the arguments under "model" so the no-argument constructor path, used
     * when Android recreates the page, finds the same model in onCreateView.
     */
    public TutorReviewFragment(Tutor tutorModelvalues) {
        this.TutorModelvalues = tutorModelvalues;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", tutorModelvalues);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the arguments, not the field, so it also works after recreation; arguments
        // without "model" would make the later getReviews() call fail.
        TutorModelvalues = (Tutor) getArguments().getSerializable("model");
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_tutor_review, container, false);
        preferences = getActivity().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        Token = preferences.getString("Token", "0");
        rv_reviewdetails = view.findViewById(R.id.rv_reviewdetails);
        tv_bookdemo = view.findViewById(R.id.tv_bookdemo);
        tv_textviewformcq = view.findViewById(R.id.tv_textviewformcq);
        shimmerFrameLayoutMCQCategory = view.findViewById(R.id.shimmerFrameLayoutMCQCategory);
        nodatalottieanimationformcq = view.findViewById(R.id.nodatalottieanimationformcq);
        // Loading state: the placeholder shimmers while both the list and the empty panel stay
        // hidden.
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

        // The reviews come with the tutor, so the list is made offline too; only a toast tells of it.
        reviews = new ArrayList<>();
        rv_reviewdetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this same list object, so clearing and refilling it below followed by
        // notifyDataSetChanged updates the view.
        teacherReviewRecyclerViewAdapter = new TeacherReviewRecyclerViewAdapter(getContext(), reviews);
        rv_reviewdetails.setHasFixedSize(true);
        rv_reviewdetails.setAdapter(teacherReviewRecyclerViewAdapter);

        if (!Utilities.isConnectingToInternet(getContext())) {
            Toast.makeText(getContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        // getReviews() must not be null. Either branch stops the shimmer, so the placeholder never
        // stays on screen.
        if (!TutorModelvalues.getReviews().isEmpty()) {
            reviews.clear();
            reviews.addAll(TutorModelvalues.getReviews());
            teacherReviewRecyclerViewAdapter.notifyDataSetChanged();
            shimmerFrameLayoutMCQCategory.stopShimmer();
            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
            rv_reviewdetails.setVisibility(View.VISIBLE);
        } else {
            tv_textviewformcq.setText("No Review Available");
            shimmerFrameLayoutMCQCategory.stopShimmer();
            shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
            nodatalottieanimationformcq.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void bookademo() {
        // The answer may come after the page is gone, when getContext() is null.
        final Context context = getContext().getApplicationContext();
        JsonObject object = new JsonObject();
        try {
            // Any exception while reading the id is swallowed, and the request is then sent
            // without a tutor_id.
            object.addProperty("tutor_id", TutorModelvalues.getId());
        } catch (Exception e) {
        }
        // enqueue runs the call off the main thread; on Android, Retrofit delivers the callbacks
        // on the main thread, so toasts are safe to show from them.
        Api.getInfo().bookademo("Bearer " + Token, object).enqueue(new Callback<BookAFreeDemoMainModel>() {
            @Override
            public void onResponse(Call<BookAFreeDemoMainModel> call, Response<BookAFreeDemoMainModel> response) {
                BookAFreeDemoMainModel bookAFreeDemoMainModel = response.body();
                try {
                    // response.body() is null for non-2xx responses; the caught
                    // NullPointerException shows the error status instead of the server's message.
                    if (!bookAFreeDemoMainModel.getMessage().isEmpty()) {
                        // An empty message shows no toast at all.
                        Toast.makeText(context, bookAFreeDemoMainModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException ex) {
                    // For example, a 500 reply has no body, so this toast reads "Error 500".
                    Toast.makeText(context, "Error " + response.code(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BookAFreeDemoMainModel> call, Throwable t) {
                // The Throwable's toString is appended straight after "Error", with no space.
                Toast.makeText(context, "Error" + t, Toast.LENGTH_LONG).show();
            }
        });
    }
}

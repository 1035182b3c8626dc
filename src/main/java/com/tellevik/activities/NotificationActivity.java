/*
 * Lists the user's notifications. onCreate reads the stored bearer token, starts a shimmer
 * placeholder and clears the saved notification count. When a connection is reported, it connects
 * an empty list to a RecyclerView adapter and then calls getnotifications. That method queues an
 * authenticated Retrofit request. A non-empty response refills the list, refreshes the adapter and
 * swaps the shimmer for the RecyclerView, while a missing or empty body swaps it for the no-data
 * view. The list, adapter and views are fields that onCreate and the callback share, so the
 * adapter must exist before the request is sent.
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
import com.tellevik.Adapter.NotificationRecyclerViewAdapter;
import com.tellevik.Model.NotificationMainModel;
import com.tellevik.Model.NotificationModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {
    private static final String TAG = "NotificationActivity";
    private SharedPreferences preferences;
    private String Token;
    private NotificationRecyclerViewAdapter notificationRecyclerViewAdapter;
    /**
     * Backing list given to the adapter. It is created only when online and is refilled in place
     * by the response callback.
     */
    List<NotificationModel> notificationModelList;
    private RecyclerView rv_notification;
    private ImageView iv_backbtn_notification;
    private ShimmerFrameLayout shimmerFrameLayoutMCQCategory;
    private LinearLayout nodatalottieanimationfornotification;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notification);

        //firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // When no token has been saved, the default "0" is used, so the request goes out as
        // "Bearer 0".
        Token = preferences.getString("Token", "0");
        rv_notification = findViewById(R.id.rv_notification);
        shimmerFrameLayoutMCQCategory=findViewById(R.id.shimmerFrameLayoutMCQCategory);

        iv_backbtn_notification=findViewById(R.id.iv_backbtn_notification);

        // Loading state: the shimmer is visible and running, and the list stays hidden until the
        // response decides which view to show.
        shimmerFrameLayoutMCQCategory.setVisibility(View.VISIBLE);
        shimmerFrameLayoutMCQCategory.startShimmer();
        rv_notification.setVisibility(View.GONE);

        nodatalottieanimationfornotification=findViewById(R.id
                .nodatalottieanimationforassignment);
        nodatalottieanimationfornotification.setVisibility(View.GONE);

        iv_backbtn_notification.setClickable(true);
        iv_backbtn_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //remove count from notification icon
        getSharedPreferences("sharedPreference", Context.MODE_PRIVATE).edit().
                remove("Notification_count").commit();

        // When offline, no list or adapter is created and no request is sent, so the shimmer keeps
        // running and only a toast appears.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            notificationModelList = new ArrayList<>();
            rv_notification.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
            notificationRecyclerViewAdapter = new NotificationRecyclerViewAdapter(getApplicationContext(), notificationModelList);
            rv_notification.setHasFixedSize(true);
            rv_notification.setAdapter(notificationRecyclerViewAdapter);
            getnotifications();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    private void getnotifications() {
        // enqueue runs the call off the main thread, and Retrofit delivers both callbacks back on
        // the main thread, where the views may be changed.
        Api.getInfo().getnotification("Bearer " + Token).enqueue(new Callback<NotificationMainModel>() {
            @Override
            public void onResponse(Call<NotificationMainModel> call, Response<NotificationMainModel> response) {
                // body() is null for a non-2xx response. That case, a null notifications list or an
                // empty one lands in the NullPointerException branch that shows the empty state.
                NotificationMainModel notificationMainModel = response.body();
                try {
                    if (!notificationMainModel.getNotifications().isEmpty()) {
                        // Clearing before addAll replaces earlier entries rather than appending
                        // duplicates if this callback runs again.
                        notificationModelList.clear();
                        notificationModelList.addAll(notificationMainModel.getNotifications());
                        notificationRecyclerViewAdapter.notifyDataSetChanged();
                        shimmerFrameLayoutMCQCategory.stopShimmer();
                        shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                        rv_notification.setVisibility(View.VISIBLE);
                    } else {
                        // Thrown on purpose so that an empty list goes through the same
                        // empty-state handling as the null cases.
                        throw new NullPointerException("no notifications");
                    }
                } catch (NullPointerException e) {

                    shimmerFrameLayoutMCQCategory.stopShimmer();
                    shimmerFrameLayoutMCQCategory.setVisibility(View.GONE);
                    nodatalottieanimationfornotification.setVisibility(View.VISIBLE);
                    TextView textView=findViewById(R.id.tv_textviewformcq);
                    textView.setText("No Notification For You..");
                }
            }

            // Network or conversion errors produce only a toast and a log entry; the shimmer keeps
            // running and the list stays hidden.
            @Override
            public void onFailure(Call<NotificationMainModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: " + t);
            }
        });
    }
}

/*
 * Shows a four-column grid of stories loaded from the server, sending a bearer token read from the
 * "sharedPreference" store. onCreate builds the list, the adapter and the grid only when
 * Utilities.isConnectingToInternet returns true, and then calls getallstories. Otherwise it shows
 * a toast, and the list and adapter stay null. getallstories enqueues the request asynchronously.
 * Its callback refills the same list object that the adapter was given and then notifies the
 * adapter, so that list reference must stay shared between them. Failures appear only as toasts.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.AllStoryRecyclerViewAdapter;
import com.tellevik.Model.GetAllStoriesMainModel;
import com.tellevik.Model.StoryMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllStoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    RecyclerView rv_allstories;
    List<StoryMainModel> storyMainModelList;
    private AllStoryRecyclerViewAdapter storyRecyclerViewAdapter;
    private Context context;
    ImageView iv_backbtn;
    private String Token;
    private SharedPreferences preferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_all_story);
        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // With no saved token the default "0" is used, so the request header becomes "Bearer 0".
        Token = preferences.getString("Token", "0");
        rv_allstories=findViewById(R.id.rv_allstories);
        // The activity itself, not the application, is the context handed to the adapter.
        context=AllStoryActivity.this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        iv_backbtn=findViewById(R.id.iv_backbtn);
        iv_backbtn.setClickable(true);
        iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            // The list and adapter exist only on this branch, and getallstories writes to both, so
            // it must not be called outside it.
            storyMainModelList=new ArrayList<>();
            storyRecyclerViewAdapter=new AllStoryRecyclerViewAdapter(context,storyMainModelList);
            rv_allstories.setAdapter(storyRecyclerViewAdapter);

            // Four columns per row, scrolling vertically, laid out in normal rather than reversed
            // order.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),4, GridLayoutManager.VERTICAL,false);
            rv_allstories.setLayoutManager(gridLayoutManager);
            getallstories();
        }
        else {
            Toast.makeText(getApplicationContext(),"Please Check your Internet Connection...",Toast.LENGTH_SHORT).show();
        }
    }

    private void getallstories() {
        // The request runs off the main thread, and its callbacks decide what the grid shows.
        Api.getInfo().getallstories("Bearer " + Token)
                .enqueue(new Callback<GetAllStoriesMainModel>() {
                    @Override
                    public void onResponse(Call<GetAllStoriesMainModel> call, Response<GetAllStoriesMainModel> response) {
                        GetAllStoriesMainModel getAllStoriesMainModel = response.body();
                        try {
                            // This log line dereferences the body first, so a null body throws
                            // here and goes to the catch before the emptiness check runs.
                            Log.d("ContentValues", "onResponse: QuickLinks"+getAllStoriesMainModel.getStories().size());
                            // An empty result keeps whatever the list already held. A null body or
                            // null story list throws here, which shows the error status.
                            if (!getAllStoriesMainModel.getStories().isEmpty()) {
                                // The list is cleared and refilled in place rather than replaced,
                                // because the adapter keeps a reference to this exact object.
                                storyMainModelList.clear();
                                storyMainModelList.addAll(getAllStoriesMainModel.getStories());
                                Log.d("ContentValues", "onResponse: CLASS LIST>>>"+storyMainModelList.toString());
                                storyRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (NullPointerException e) {
                            Log.d("ContentValues", "onResponse: error"+e.toString());
                            // Shows the HTTP status, for example "Error 401" when the server
                            // answers without a parsable body.
                            Toast.makeText(getApplicationContext(),"Error "+response.code(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllStoriesMainModel> call, Throwable t) {
                        // Reached when no HTTP response arrives or the body cannot be converted;
                        // the message includes the throwable's text.
                        Toast.makeText(getApplicationContext(),"Error"+t,Toast.LENGTH_LONG).show();
                    }
                });
    }
}

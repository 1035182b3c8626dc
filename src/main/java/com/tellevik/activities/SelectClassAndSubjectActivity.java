/*
 * Lets the user pick one class and one subject, saves the pick to the server, and then opens
 * MainActivity. onCreate loads the classes into a wrapping flexbox grid through getclassname. The
 * adapters are given this activity, and selectedClass and selectedSubject take the class and
 * subject the user picked. Picking a class resets the subject choice and disables Save. Picking a
 * subject stores its single id and enables Save. Save calls insertclassandsubject, which posts the
 * user, class and subject ids. On success, it resubscribes FCM topics from the response, stores
 * the choice in shared preferences, and starts MainActivity.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.tellevik.Adapter.GetClassSubjectNameRecyclerViewAdapter;
import com.tellevik.Adapter.SubjectRecyclerViewAdapter;
import com.tellevik.Model.ClassModel;
import com.tellevik.Model.ClassSubjectMainModel;
import com.tellevik.Model.SubjectClassAddMainModel;
import com.tellevik.Model.SubjectList;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;
import com.tellevik.Utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectClassAndSubjectActivity extends AppCompatActivity {
    private static final String TAG = "SelectClassAndSubjectAc";

    private Context context;
    private String user_id;
    private String classselectedname;
    RecyclerView latestEntry;
    ImageView Select_Preferance;
    List<ClassModel> classList;
    GetClassSubjectNameRecyclerViewAdapter adapter;
    RecyclerView rv_subject;
    SubjectRecyclerViewAdapter subjectRecyclerViewAdapter;
    private TextView tv_selectclass, tv_selectsubject;

    List<SubjectList> subjectList;
    private Button tv_save;
    private ProgressBar progressBarSaveclass;
    /**
     * Holds at most one id, because selectedSubject clears it before each add.
     */
    List<Integer> subjectIds = new ArrayList<>();
    /**
     * Holds the chosen subject name with a trailing comma, for example "Physics,", and is stored
     * under "Subject".
     */
    private String subjectllistname = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    private FCMTopicSubscription fcmTopicSubscription;

    private List<String> topicslist;
    private SharedPreferences preferences;
    private String Token;
    private SharedPreferences sharedPreferences;
    /**
     * classId is 0 until a class is picked. Save stays disabled until a subject of that class is
     * chosen.
     */
    int classId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Prevent screenshot of an app
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_select_class_and_subject);

        preferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        Token = preferences.getString("Token", "0");
        // Falls back to "0" when no user id was saved, and this value is sent as user_id.
        user_id = preferences.getString("UserId", "0");

        context = this;
//        Google Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        latestEntry = findViewById(R.id.latestEntry);
        rv_subject = findViewById(R.id.rv_subject);
        tv_save = findViewById(R.id.tv_save);
        tv_selectclass = findViewById(R.id.tv_selectclass);
        Select_Preferance = findViewById(R.id.Select_Preferance);
        tv_selectsubject = findViewById(R.id.tv_selectsubject);
        progressBarSaveclass = findViewById(R.id.progressBarSaveclass);
        progressBarSaveclass.setVisibility(View.GONE);


//        font
        Typeface font_poppins_bold = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf");
        tv_selectclass.setTypeface(font_poppins_bold);
        tv_selectsubject.setTypeface(font_poppins_bold);
        // Save stays disabled until selectedSubject runs.
        tv_save.setEnabled(false);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveFailed reverses these two changes, so a failed save can be retried.
                progressBarSaveclass.setVisibility(View.VISIBLE);
                tv_save.setText("PLEASE WAIT...");
                insertclassandsubject();
            }
        });

        // When offline, classList and the adapter stay null and no classes are loaded.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {
            classList = new ArrayList<>();
            adapter = new GetClassSubjectNameRecyclerViewAdapter(this, classList);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            latestEntry.setLayoutManager(flexboxLayoutManager);
            latestEntry.setAdapter(adapter);
            getclassname();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }




    private void insertclassandsubject() {
//        Send the selected class and subject ids to the server

//        used to put value to jsonobject
        JsonObject paramObject = new JsonObject();
        try {
            paramObject.addProperty("user_id", user_id);
            paramObject.addProperty("class_id", classId);
            // The list is sent as its text form, so an id of 12 goes out as the string "[12]", not
            // as a JSON array.
            paramObject.addProperty("subject_ids", String.valueOf(subjectIds));
        } catch (Exception e) {

        }

        Api.getInfo().insertclassandsubject("Bearer "+Token, paramObject)
                .enqueue(new Callback<SubjectClassAddMainModel>() {
                    @Override
                    public void onResponse(Call<SubjectClassAddMainModel> call, Response<SubjectClassAddMainModel> response) {
                        SubjectClassAddMainModel subjectClassAddMainModel = response.body();
                        try {
                            // A non-empty message is taken as success. A null body or message is
                            // caught below, which shows the error status and gives Save back.
                            if (!subjectClassAddMainModel.getMessage().isEmpty()) {
                                fcmTopicSubscription = new FCMTopicSubscription();
                                // All existing topics are dropped first, so only the topics for
                                // the new class remain afterward.
                                fcmTopicSubscription.unSubscribeAllTopic(context);

                                String fcmTopics = subjectClassAddMainModel.getFcm_topics();
//                                convert string to list
                                topicslist = new ArrayList<>(Arrays.asList(fcmTopics.split(",")));

                                for(int i = 0; i < topicslist.size(); i++){
                                    fcmTopicSubscription.subscribeTopic(context, topicslist.get(i));
                                }

                                //                            Store the selected class and subject in shared preference
                                Log.d(TAG, "onResponse: SUBJECTS>>>"+subjectllistname);
                                // These keys record the saved choice in the same preferences file
                                // the token is read from.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("ClassSelected", true);
                                editor.putString("Classes", classselectedname);
                                editor.putString("Subject", subjectllistname);
                                editor.putInt("ClassId", classId);
                                editor.apply();

                                //if success open main activity
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                // finish removes this screen, so pressing back from MainActivity
                                // does not return here.
                                finish();
                            } else if (subjectClassAddMainModel.getMessage().equals("NULL")) {
                                Toast.makeText(getApplicationContext(), subjectClassAddMainModel.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (NullPointerException e) {
                            // A null body, message or topic string lands here. The message shows
                            // the HTTP status, for example "Error 500".
                            saveFailed("Error " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<SubjectClassAddMainModel> call, Throwable t) {
                        saveFailed("Error" + t);
                    }
                });
    }

    /** Shows why the save did not go through and lets Save be tapped again. */
    private void saveFailed(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        progressBarSaveclass.setVisibility(View.GONE);
        tv_save.setText("Save");
    }

    private void getclassname() {
        Log.d(TAG, "getclassname");
        //get individual class and name
        Api.getInfo().Getclassesname("Bearer "+Token)
                .enqueue(new Callback<ClassSubjectMainModel>() {
                    @Override
                    public void onResponse(Call<ClassSubjectMainModel> call, Response<ClassSubjectMainModel> response) {
                        ClassSubjectMainModel classSubjectMainModel = response.body();
                        try {
                            // An empty class list leaves the grid empty, and a null body is
                            // swallowed. Neither case shows the user a message.
                            if (!classSubjectMainModel.getClasses().isEmpty()){
                                classList.clear();
                                classList.addAll(classSubjectMainModel.getClasses());
                                Log.d(TAG, "onResponse: CLASS LIST>>>"+classList.toString());
                                // The class list was refilled in place, so the adapter must be
                                // told to redraw.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (NullPointerException e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassSubjectMainModel> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void selectedClass(ClassModel item) {
        //Clear subect list
        subjectList = new ArrayList<>();
        subjectList.clear();
//        Add subject
        subjectList.addAll(item.getSubjects());
//        clear the id of subject if again select class
        subjectIds.clear();
        tv_save.setEnabled(false);
        Log.d(TAG, "selectedClass: class>>>"+item.getId());
        classselectedname=item.getName();
        classId = item.getId();
        // A new adapter is built for each pick and receives the current classId along with that
        // class's subjects.
        subjectRecyclerViewAdapter = new SubjectRecyclerViewAdapter(this, subjectList,classId);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        rv_subject.setLayoutManager(flexboxLayoutManager);
        rv_subject.setAdapter(subjectRecyclerViewAdapter);

        // The subject section becomes visible only after the first class is picked.
        findViewById(R.id.ll_subject_container).setVisibility(View.VISIBLE);
    }



    public void selectedSubject(SubjectList item) {
        //only one subject is kept selected at a time
        subjectIds.clear();
        subjectIds.add(item.getId());
        // The name is replaced, not appended, matching the single stored id.
        subjectllistname = item.getName() + ",";
        Log.d(TAG, "selectedSubject: Subjects"+subjectIds);


        if (!subjectIds.isEmpty()) {

            tv_save.setEnabled(true);
        } else {
            tv_save.setEnabled(false);
        }
    }



}

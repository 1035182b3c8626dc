/*
 * Shows one story at a time, as an image or a video, under a progress bar, and steps through the
 * story list fetched from the server. loadStory is the one way to switch stories: it resets
 * progress and shows the right view. For an image it starts a Glide load whose ready callback
 * schedules a Timer. For a video it starts a MyAsync task that polls playback position as a
 * percentage. When the bar fills, or on a next or previous tap, the old timer and task are
 * cancelled, loadStory gets the neighbouring story, and only then does currentPosition move.
 * Holding the middle view pauses the story, and lifting the finger resumes it.
 */
package com.tellevik.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Model.GetAllStoriesMainModel;
import com.tellevik.Model.StoryMainModel;
import com.tellevik.R;
import com.tellevik.Retrofit.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Bearer token from shared preferences; "0" when none is stored.
     */
    private String Token;
    private TextView tvStoryTitle;
    private ImageView ivCloseStory;
    private ProgressBar pbStoryProgress;
    private ImageView ivStory;
    private VideoView vvStory;
    private LinearLayout ll_storyview;
    private View viewNextStory;
    private View viewPauseStory;
    private View viewPreviousStory;
    /**
     * Replaced in loadStory and on finger release, because a cancelled Timer cannot take new
     * tasks.
     */
    private Timer timer;
    /**
     * Image progress in bar units, 10 per 10 ms tick against a max of 6000. It is written from the
     * Timer thread.
     */
    private int currentProgress = 0;
    /**
     * Filled by getStories. Until then it is empty, so the index checks in onClick and the advance
     * code allow no move.
     */
    private List<StoryMainModel> storyMainModelList;
    /**
     * The story on screen, replaced by loadStory. The touch listener reads its file type to choose
     * between pausing the video and cancelling the timer.
     */
    private StoryMainModel storyMainModel;
    /**
     * Index of the shown story in storyMainModelList. It stays -1 until getStories sets it; with
     * an empty list, -1 < size - 1 is false, so nothing advances.
     */
    private int currentPosition = -1;
    /**
     * A fresh task per loadStory, since an AsyncTask can execute only once.
     */
    private MyAsync myAsync;

    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "StoryDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);
        Typeface Poppins_Regular = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.ttf");
        context = this;
        sharedPreferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
        // Read before any request; every call in this class sends it as "Bearer " + Token.
        Token = sharedPreferences.getString("Token", "0");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        tvStoryTitle = findViewById(R.id.tv_story_title);
        ivCloseStory = findViewById(R.id.iv_close_story);
        pbStoryProgress = findViewById(R.id.pb_story_progress);
        ivStory = findViewById(R.id.iv_story);
        vvStory = findViewById(R.id.vv_story);
        ll_storyview = findViewById(R.id.ll_storyview);
        viewPreviousStory = findViewById(R.id.view_previous_story);
        viewPauseStory = findViewById(R.id.view_pause_story);
        viewNextStory = findViewById(R.id.view_next_story);
        ivStory.setVisibility(View.GONE);
        vvStory.setVisibility(View.GONE);
        storyMainModelList = new ArrayList<>();
        ivCloseStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The tapped story is shown at once. getStories later finds its index so next and previous
        // can step from it.
        storyMainModel = (StoryMainModel) getIntent().getSerializableExtra("INTENT_PARSE_STORY");
        loadStory(storyMainModel);
        getStories();
        viewPreviousStory.setOnClickListener(this);

        viewNextStory.setOnClickListener(this);
        viewPauseStory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getX();
                event.getY();
                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        // finger touches the screen
                        if (storyMainModel.getFileType().equals("video")) {
                            vvStory.pause();
                        } else {
                            // Cancelling stops the ticks but keeps currentProgress, so the release
                            // branch resumes from the same point rather than from zero.
                            timer.cancel();

                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // finger moves on the screen
                        break;
                    case MotionEvent.ACTION_UP:

                        if (storyMainModel.getFileType().equals("video")) {
                            vvStory.start();
                        } else {
                            // scheduleImageTimer does not reset currentProgress, so the countdown
                            // continues where the hold stopped it.
                            timer = new Timer();
                            scheduleImageTimer();
                        }
                        break;
                }
                // Returning true claims the gesture, which is needed for the ACTION_UP of the same
                // touch to arrive here.
                return true;
            }
        });
    }

    /**
     * Ticks an image story's progress on the current timer, and moves on to the next story once it
     * is full.
     */
    private void scheduleImageTimer() {
        // Starts at once and repeats every 10 ms. From 0, progress passes 6000 after 601 ticks
        // (6010), about 6 seconds, and the next tick takes the else branch.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (currentProgress <= 6000) {
                    currentProgress = currentProgress + 10;
                } else {
                    // On the last story nothing is cancelled, so the timer keeps ticking into the
                    // else branch with a full bar.
                    if (currentPosition < storyMainModelList.size() - 1) {
                        timer.cancel();
                        // Runs on the Timer thread; loadStory sends its view work through
                        // runOnUiThread.
                        loadStory(storyMainModelList.get(currentPosition + 1));
                        // Moved after the load; loadStory itself never reads currentPosition.
                        currentPosition = currentPosition + 1;
                    }
                }

                pbStoryProgress.setProgress(currentProgress);
            }

        }, 0, 10);
    }

    /**
     * Posted to the UI thread because loadStory can be reached from the Timer thread.
     */
    private void setStoryTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStoryTitle.setText(title);
            }
        });
    }

    /**
     * Callers must cancel the previous timer and task first, since both fields are overwritten
     * here and the old ones become unreachable.
     */
    private void loadStory(final StoryMainModel storyMainModel) {
        myAsync = new MyAsync();
        timer = new Timer();
        currentProgress = 0;
        setStoryTitle(storyMainModel.getTitle());
        // Stored before the branch so the touch listener already uses the new story's type.
        this.storyMainModel = storyMainModel;
        // Only the exact string "video" takes the video path; every other file type is shown as an
        // image.
        if (storyMainModel.getFileType().equals("video")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivStory.setVisibility(View.GONE);
                    vvStory.setVisibility(View.VISIBLE);
                    String VideoURL = "http://admin.example/" + storyMainModel.getFilePath();
                    Log.d(TAG, "run: VIDEO-URL>>" + VideoURL);
                    Uri uri = Uri.parse(VideoURL);
                    vvStory.setVideoURI(uri);
                    pbStoryProgress.setProgress(0);
                    // Video progress is a percentage, so the max is 100.
                    pbStoryProgress.setMax(100);

                }
            });
            // Progress for video comes from MyAsync polling playback position, not from the Timer.
            // The bar may still hold an image story's progress, which would end the polling at once.
            pbStoryProgress.setProgress(0);
            // doInBackground runs on a background thread; the VideoView's prepared callback fills
            // MyAsync.duration.
            myAsync.execute();

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context)
                            .load("http://admin.example/" + storyMainModel.getFilePath())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure no timer is scheduled, so an image that fails to
                                    // load never advances by itself.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The countdown starts only once the image is ready, so
                                    // loading time does not eat into the 6 seconds. While a finger
                                    // holds the story the timer is cancelled: lifting it starts a
                                    // new one.
                                    try {
                                        scheduleImageTimer();
                                    } catch (IllegalStateException held) {
                                    }
                                    // false lets Glide go on and set the drawable into ivStory.
                                    return false;
                                }
                            })
                            .into(ivStory);
                    ivStory.setVisibility(View.VISIBLE);
                    vvStory.setVisibility(View.GONE);
                    pbStoryProgress.setProgress(0);
                    // Matches the 6000 threshold in scheduleImageTimer.
                    pbStoryProgress.setMax(6000);
                    currentProgress = 0;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both taps cancel the old timer and poller before loading, so the old story cannot also
        // advance.
        switch (v.getId()) {
            case R.id.view_previous_story:
                // Index 0 and the -1 before loading both block a previous step.
                if (currentPosition > 0) {
                    timer.cancel();
                    myAsync.cancel(true);
                    loadStory(storyMainModelList.get(currentPosition - 1));
                    currentPosition = currentPosition - 1;
                }
                break;
            case R.id.view_next_story:
                if (currentPosition < storyMainModelList.size() - 1) {
                    timer.cancel();
                    myAsync.cancel(true);
                    loadStory(storyMainModelList.get(currentPosition + 1));
                    currentPosition = currentPosition + 1;
                }
                break;
        }
    }


    /**
     * Polls VideoView position in the background and publishes it as a percentage of the duration.
     */
    private class MyAsync extends AsyncTask<Void, Integer, Void> {
        /**
         * Stays 0 until onPrepared. Until then the division throws ArithmeticException, which the
         * catch swallows, and the loop polls again.
         */
        int duration = 0;
        int current = 0;


        @Override
        protected Void doInBackground(Void... voids) {
            vvStory.start();
            // Registered after start(); it only records the duration.
            vvStory.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    duration = vvStory.getDuration();

                }
            });
            do {
                current = vvStory.getCurrentPosition();
                try {
                    // For example, 4500 ms into a 9000 ms video publishes 4500 * 100 / 9000 = 50.
                    publishProgress(current * 100 / duration);
                    // Reads the bar, which onProgressUpdate sets on the UI thread, so the check
                    // can trail the latest publish.
                    if (pbStoryProgress.getProgress() >= 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A poller cancelled by next or previous must not advance again.
                                if (!isCancelled() && currentPosition < storyMainModelList.size() - 1) {
                                    timer.cancel();
                                    myAsync.cancel(true);
                                    loadStory(storyMainModelList.get(currentPosition + 1));
                                    currentPosition = currentPosition + 1;
                                }

                            }
                        });
                        // Ends this poll once the advance is posted; the new story gets its own
                        // MyAsync.
                        break;
                    }
                } catch (Exception e) {
                }
            } while (!isCancelled() && pbStoryProgress.getProgress() <= 100);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            System.out.println(values[0]);
            // Runs on the UI thread with the value from publishProgress.
            pbStoryProgress.setProgress(values[0]);
        }
    }

    @Override
    public void onBackPressed() {
        // Stops both before the activity closes, so neither can load a story afterwards.
        timer.cancel();
        myAsync.cancel(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Leaving by any other way than back stops them as well.
        timer.cancel();
        myAsync.cancel(true);
        super.onDestroy();
    }


    private void getStories() {
        // Retrofit delivers the callbacks on the main thread.
        Api.getInfo().getallstories("Bearer " + Token).enqueue(new Callback<GetAllStoriesMainModel>() {
            @Override
            public void onResponse(Call<GetAllStoriesMainModel> call, Response<GetAllStoriesMainModel> response) {
                final GetAllStoriesMainModel getAllStoriesMainModel = response.body();

                try {
                    // A null body, stories list or story id throws NullPointerException, which is
                    // only logged; an empty list leaves the current one as it is.
                    if (!getAllStoriesMainModel.getStories().isEmpty()) {
                        storyMainModelList.clear();
                        storyMainModelList.addAll(getAllStoriesMainModel.getStories());
                        // Id comparison uses intValue on both sides.
                        currentPosition = getStoryPosition(storyMainModel.getId().intValue());
                    }
                } catch (NullPointerException e) {

                    Log.d(TAG, "onResponse: error" + e.toString());

                }

            }

            @Override
            public void onFailure(Call<GetAllStoriesMainModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error" + t, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Linear search by id. It returns 0 when no id matches, so navigation then steps from the
     * first story.
     */
    private int getStoryPosition(long story_id) {
        for (int i = 0; i < storyMainModelList.size(); i++) {
            if (storyMainModelList.get(i).getId().intValue() == story_id) {
                return i;

            }
        }
        return 0;
    }


    protected void displayTuto() {

        // Highlights the pause area with a circle, then shows a right swipe on the next area and a
        // left swipe on the previous area; a toast appears on dismissal.
        TutoShowcase showcase = TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {
                        Toast.makeText(StoryDetailActivity.this, "Tutorial dismissed", Toast.LENGTH_SHORT).show();

                    }
                })
                .setContentView(R.layout.tuto_showcase_tuto_sample)
                .setFitsSystemWindows(true)
                .on(R.id.view_pause_story)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .on(R.id.view_next_story)
                .displaySwipableRight()
                .delayed(0)
                .animated(true).duration(0)
                .on(R.id.view_previous_story)
                .displaySwipableLeft()
                .delayed(0)
                .animated(true).duration(0);

        showcase.show();
    }
}

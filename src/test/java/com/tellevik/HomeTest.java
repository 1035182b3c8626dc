/*
 * Robolectric tests cover the signed-in home screen and what it opens: the dashboard's slider,
 * quick links and story rail, pull to refresh, the exit prompt, story playback, pushes and the
 * notification list, and the offline screen. They also check how topic names are normalised.
 * Several tests open home through home(), which waits until the story rail is visible, the sign
 * that the dashboard reply has been applied. Server data is edited through server.data() before a
 * refresh to show the screen reloads. Network loss, a reset server and an unreachable server drive
 * the error paths, whose toasts are read from ShadowToast.
 */
package com.tellevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.tellevik.Model.StoryMainModel;
import com.tellevik.Retrofit.Api;
import com.tellevik.activities.AllStoryActivity;
import com.tellevik.activities.AssignmentMainScreenActivity;
import com.tellevik.activities.FCMTopicSubscription;
import com.tellevik.activities.MainActivity;
import com.tellevik.activities.MultiplechoicequestionActivity;
import com.tellevik.activities.NonternetConnectionActivity;
import com.tellevik.activities.NotesListActivity;
import com.tellevik.activities.NotificationActivity;
import com.tellevik.activities.NotificationDetailsActivity;
import com.tellevik.activities.ProgramMainActivity;
import com.tellevik.activities.StoryDetailActivity;
import com.tellevik.services.FirebaseMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Set;

/** Home, quick links, stories, notifications, the offline screen; topic names. */
public class HomeTest extends AppTestBase {

    /**
     * Signs in the account that has a class, opens home, and waits for the story rail to become
     * visible. Callers can then read the dashboard lists without waiting again.
     */
    private MainActivity home() throws Exception {
        signIn("9876543210");
        MainActivity home = launch(MainActivity.class);
        idleUntil(() -> home.findViewById(R.id.rv_storyrecyclerview).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void homeShowsTheDashboardRefreshesAndAsksBeforeExit() throws Exception {
        // The unread count is stored before home opens, so the badge must take it from the
        // preferences.
        prefs().edit().putInt("Notification_count", 3).commit();
        MainActivity home = home();
        // The dashboard request carries the stored user id, which is 1 for this number.
        assertEquals("1", server.lastBody("dashboard-data").getAsJsonObject().get("user_id").getAsString());
        // The rail holds three stories plus a tile, the quick links four entries, and the slider
        // two images.
        RecyclerView slider = home.findViewById(R.id.imageSlider), links = home.findViewById(R.id.rv_horizontalRecyclerView),
                stories = home.findViewById(R.id.rv_storyrecyclerview);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(2, slider.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, links.getVisibility());
        assertEquals("Programs", textOf(item(links, 0), R.id.tv_name));
        assertEquals(4, links.getAdapter().getItemCount());
        assertEquals("Exam tips", textOf(item(stories, 0), R.id.tv_title_story));
        assertEquals(4, stories.getAdapter().getItemCount()); // three stories and the all-stories tile
        assertEquals(View.GONE, home.findViewById(R.id.shimmerFrameLayoutTopStory).getVisibility());
        assertEquals("3", textOf(home, R.id.cart_badge));

        // Pull to refresh fetches the dashboard again.
        server.data().getAsJsonArray("stories").remove(2);
        // One story was removed from the server data before the pull, so a reload shrinks the rail
        // from four tiles to three.
        pull(home);
        assertEquals(3, stories.getAdapter().getItemCount());

        // The first back press only shows a snackbar, and the looper is idled so it is laid out
        // before its text is read.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Do you really want to exit?", textOf(home, com.google.android.material.R.id.snackbar_text));
        assertFalse(home.isFinishing());
        // Only the snackbar's action finishes home.
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(home.isFinishing());
    }

    /** Offline at start the pull loads the dashboard later; a refused or failed pull ends and tells. */
    @Test
    public void aPullLoadsAfterAnOfflineStartAndEndsOnErrors() throws Exception {
        // Home opened without a network makes no dashboard request at all.
        signIn("9876543210");
        NetworkInfo network = networkOff();
        MainActivity home = launch(MainActivity.class);
        assertNull(server.lastBody("dashboard-data"));
        networkOn(network);
        // Once the network is back, a pull loads the full dashboard, four rail tiles.
        pull(home);
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.rv_storyrecyclerview)).getAdapter().getItemCount());

        server.reset();   // the session's token is no longer known
        pull(home);
        // A reply with an HTTP error is shown as "Error" followed by its status code.
        assertEquals("Error 401", ShadowToast.getTextOfLatestToast());
        serverUnreachable();
        pull(home);
        // A failure with no HTTP reply shows "Error" followed directly by the exception's text,
        // which begins with its Java class name.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Errorjava"));
    }

    /** Once home is closed, its slider and badge timers stop. */
    @Test
    public void closedHomeStopsItsTimers() throws Exception {
        signIn("9876543210");
        // The activity is built through a controller so the test can drive its lifecycle down to
        // destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View badge = screen.get().findViewById(R.id.cart_badge);
        idleUntil(() -> screen.get().findViewById(R.id.rv_storyrecyclerview).getVisibility() == View.VISIBLE);
        screen.pause().stop().destroy();
        // A count written after destroy would show on the badge only if its timer were still
        // running.
        prefs().edit().putInt("Notification_count", 5).commit();
        // Ten seconds of main-looper time pass, yet the badge stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * The quick links map in order to ProgramMainActivity, MultiplechoicequestionActivity,
     * NotesListActivity and AssignmentMainScreenActivity.
     */
    @Test
    public void quickLinksOpenTheirModules() throws Exception {
        RecyclerView links = home().findViewById(R.id.rv_horizontalRecyclerView);
        List<Class<? extends Activity>> modules = List.of(ProgramMainActivity.class, MultiplechoicequestionActivity.class,
                NotesListActivity.class, AssignmentMainScreenActivity.class);
        for (int i = 0; i < modules.size(); i++) {
            item(links, i).performClick();
            started(modules.get(i));
        }
    }

    /**
     * The rail order is Exam tips, Lab demo, Toppers. The first and third are image stories and
     * the second is a video.
     */
    @Test
    public void storiesPlayInTurnAndAllStoriesOpenOne() throws Exception {
        MainActivity home = home();
        RecyclerView rail = home.findViewById(R.id.rv_storyrecyclerview);
        item(rail, 0).performClick();
        StoryDetailActivity story = follow(StoryDetailActivity.class);
        TextView title = story.findViewById(R.id.tv_story_title);
        VideoView video = story.findViewById(R.id.vv_story);
        ShadowVideoView player = shadowOf(video);
        assertEquals("Exam tips", title.getText().toString());
        // An image story shows the picture view.
        assertEquals(View.VISIBLE, story.findViewById(R.id.iv_story).getVisibility());
        idleUntil(() -> { // next works once the stories list has arrived
            story.findViewById(R.id.view_next_story).performClick();
            return "Lab demo".equals(title.getText().toString());
        });
        // A video story shows the video view with the upload's URI.
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("http://admin.example/uploads/stories/video.mp4", player.getVideoURIString());
        // The video has started and the prepared listener is set, which the test calls by hand
        // below.
        idleUntil(() -> player.getCurrentVideoState() == ShadowVideoView.START && player.getOnPreparedListener() != null);

        // Holding pauses the video; letting go plays on.
        View hold = story.findViewById(R.id.view_pause_story);
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // The video plays to its end and the next story follows.
        player.setDuration(9000);
        // Calling the prepared listener with a 9000 ms duration and then seeking to 9000 puts
        // playback at its end, so the screen moves on to the next story.
        player.getOnPreparedListener().onPrepared(null);
        video.seekTo(9000);
        idleUntil(() -> "Toppers".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, story.findViewById(R.id.iv_story).getVisibility());
        // Previous goes back from Toppers to the video story.
        story.findViewById(R.id.view_previous_story).performClick();
        assertEquals("Lab demo", title.getText().toString());
        story.findViewById(R.id.iv_close_story).performClick();
        assertTrue(story.isFinishing());

        // The last tile opens the grid of all stories, where the video plays again.
        item(rail, 3).performClick();
        // The grid holds only the three stories, without the extra tile.
        RecyclerView grid = follow(AllStoryActivity.class).findViewById(R.id.rv_allstories);
        assertEquals("Lab demo", textOf(item(grid, 1), R.id.tv_title_story));
        assertEquals(3, grid.getAdapter().getItemCount());
        item(grid, 1).performClick();
        StoryDetailActivity again = follow(StoryDetailActivity.class);
        ShadowVideoView replay = shadowOf((VideoView) again.findViewById(R.id.vv_story));
        // Opened from the grid, the video story starts playing again.
        idleUntil(() -> replay.getCurrentVideoState() == ShadowVideoView.START);
        again.findViewById(R.id.iv_close_story).performClick();
    }

    /** A story held while its image loads waits for the finger; a closed story stops its timer. */
    @Test
    public void aHeldStoryWaitsAndAClosedOneStops() throws Exception {
        // The first dashboard story, an image one, is fetched through the API and passed as the
        // intent extra.
        String token = signIn("9876543210").getToken();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", 1);
        StoryMainModel image = Api.getInfo().getDashboardData("Bearer " + token, user).execute().body().getStories().get(0);
        // Only create runs here, so the finger can go down before start begins the image load.
        ActivityController<StoryDetailActivity> screen = Robolectric.buildActivity(StoryDetailActivity.class,
                new Intent(app, StoryDetailActivity.class).putExtra("INTENT_PARSE_STORY", image)).create();
        View hold = screen.get().findViewById(R.id.view_pause_story);
        ImageView picture = screen.get().findViewById(R.id.iv_story);
        ProgressBar bar = screen.get().findViewById(R.id.pb_story_progress);
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));   // the image loads once the screen has started
        screen.start().resume().visible();
        idleUntil(() -> picture.getDrawable() != null);
        // A short real sleep would let a running progress timer advance, so progress still at zero
        // means the held story waits.
        Thread.sleep(100);
        assertEquals(0, bar.getProgress());
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // Lifting the finger lets the progress start.
        idleUntil(() -> bar.getProgress() > 0);

        screen.pause().stop().destroy();
        // After destroy, the progress bar keeps its value through a further 100 ms.
        int at = bar.getProgress();
        Thread.sleep(100);
        assertEquals(at, bar.getProgress());
    }

    /**
     * Two pushes with the notification fields leave one system notification, whose tap intent is
     * immutable and opens home, and they raise the badge to 2.
     */
    @Test
    public void pushRaisesTheUnreadCountAndTheListShowsDetails() throws Exception {
        MainActivity home = home();
        for (String title : new String[]{"Quiz", "Holiday"}) {
            Bundle message = new Bundle();
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", title);
            message.putString("gcm.n.body", title + " news");
            Robolectric.buildService(FirebaseMessageReceiver.class).create().get().onMessageReceived(new RemoteMessage(message));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Two seconds of looper time let the badge timer pick up the new count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2", textOf(home, R.id.cart_badge));

        // Opening the list clears the stored unread count.
        home.findViewById(R.id.notificationicon).performClick();
        NotificationActivity list = follow(NotificationActivity.class);
        assertFalse(prefs().contains("Notification_count"));
        RecyclerView rows = list.findViewById(R.id.rv_notification);
        View first = item(rows, 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The rows come from the server's notifications, not from the pushes received above.
        assertEquals("New quiz added", textOf(first, R.id.tv_mcqHeading));
        first.performClick();
        NotificationDetailsActivity details = follow(NotificationDetailsActivity.class);
        assertEquals("New quiz added", textOf(details, R.id.tv_notification_title));
        assertEquals("2024-06-01", textOf(details, R.id.tv_notification_date));
        assertEquals("Try the new Linear equations quiz.", textOf(details, R.id.tv_notification_description));
        // The details screen shows the notification's image.
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_notification).getVisibility());
    }

    /**
     * Both server notifications are removed, the higher index first, so the first removal does not
     * shift the other one.
     */
    @Test
    public void noNotificationsSaySo() throws Exception {
        signIn("9876543210");
        server.data().getAsJsonArray("notifications").remove(1);
        server.data().getAsJsonArray("notifications").remove(0);
        NotificationActivity list = launch(NotificationActivity.class);
        // The empty state shows its animation and message, and the loading shimmer is hidden.
        idleUntil(() -> list.findViewById(R.id.nodatalottieanimationforassignment).getVisibility() == View.VISIBLE);
        assertEquals("No Notification For You..", textOf(list, R.id.tv_textviewformcq));
        assertEquals(View.GONE, list.findViewById(R.id.shimmerFrameLayoutMCQCategory).getVisibility());
    }

    /**
     * Without a network, home shows a toast and opens the offline screen, and refresh there
     * finishes it only once a network is back.
     */
    @Test
    public void offlineScreenShowsUntilANetworkIsBack() throws Exception {
        signIn("9876543210");
        NetworkInfo wifi = networkOff();
        launch(MainActivity.class);
        assertEquals("Please Check your Internet Connection...", ShadowToast.getTextOfLatestToast());
        NonternetConnectionActivity offline = follow(NonternetConnectionActivity.class);
        offline.findViewById(R.id.iv_refresh).performClick();
        // Refresh with no network leaves the offline screen open.
        assertFalse(offline.isFinishing());

        networkOn(wifi);
        offline.findViewById(R.id.iv_refresh).performClick();
        assertTrue(offline.isFinishing());
    }

    /** Topic names are normalised alike on subscribe and unsubscribe; a repeat subscription is kept once. */
    @Test
    public void topicNamesAreNormalised() {
        // The expected names show the normalising: " Class 10-A " becomes class_10_a, and "Maths
        // (Hons.), Part/2!" becomes maths_hons_part2.
        FCMTopicSubscription subscription = new FCMTopicSubscription();
        subscription.subscribeTopic(app, " Class 10-A ");
        subscription.subscribeTopic(app, "Maths (Hons.), Part/2!");
        // The third name is already in normal form and equals the first, so the set holds it once.
        subscription.subscribeTopic(app, "class_10_a");
        assertEquals(Set.of("class_10_a", "maths_hons_part2"), topics().keySet());

        // Unsubscribing with different casing removes the same topic.
        subscription.unSubscribeTopic(app, "CLASS 10-A");
        assertEquals(Set.of("maths_hons_part2"), topics().keySet());
        subscription.subscribeTopic(app, "students");
        // Unsubscribe-all empties the set, including a plain name such as students.
        subscription.unSubscribeAllTopic(app);
        assertTrue(topics().isEmpty());
    }

    /** A pull to refresh, to its end. */
    private void pull(MainActivity home) throws Exception {
        // The refresh listener is only reachable through the private mListener field, so it is
        // read by reflection and called as a real pull would call it. setRefreshing(true) first
        // sets the spinner state that a gesture sets.
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The pull counts as done once the screen clears the refreshing state, whether the load
        // worked or failed.
        idleUntil(() -> !swipe.isRefreshing());
    }

    /**
     * Builds a single-pointer touch at (10, 10), with its down time and event time both set to
     * now.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}

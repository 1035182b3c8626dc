/*
 * Robolectric tests drive the app's entry screens through real clicks and check where each one
 * leads: the intro video's language links, the first-launch slides, phone-number login, the SMS
 * code check and sign-up, and the class and subject pick. Each test opens screens with the base
 * class helpers and waits with idleUntil for server replies. It then reads the started intent, the
 * shared preferences, the subscribed topics and the request bodies the test server recorded.
 * Several tests make the server unreachable and then start it again, to show that a failed request
 * leaves the button usable for a second try.
 */
package com.tellevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tellevik.Retrofit.Api;
import com.tellevik.activities.IntroVideoActivity;
import com.tellevik.activities.IntroscreensActivity;
import com.tellevik.activities.LoginActivity;
import com.tellevik.activities.MainActivity;
import com.tellevik.activities.OtpVerificationActivity;
import com.tellevik.activities.ProfileActivity;
import com.tellevik.activities.RegisterActivity;
import com.tellevik.activities.SelectClassAndSubjectActivity;
import com.tellevik.config.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.server.StandinServer;

/** Intro video, slides, login, phone check and sign-up, class and subject pick. */
public class EntryTest extends AppTestBase {

    /**
     * On a first launch the video screen plays English before any language is chosen, and
     * switching language only swaps the video's URI. The English button then continues to the
     * intro slides rather than to login.
     */
    @Test
    public void introVideoPlaysEachLanguageThenAFirstLaunchGoesToTheSlides() throws Exception {
        IntroVideoActivity intro = launch(IntroVideoActivity.class);
        VideoView video = intro.findViewById(R.id.vv_introvideo);
        View player = intro.findViewById(R.id.rl_videoplayview);
        // A tap does nothing until the links have arrived.
        idleUntil(() -> intro.findViewById(R.id.iv_videoplay).performClick() && player.getVisibility() == View.VISIBLE);
        // English is the video loaded when no language has been picked yet.
        assertEquals("http://admin.lessons.example/videos/english/video.mp4", shadowOf(video).getVideoURIString());
        // The still overlay must give way once the player view is visible.
        assertEquals(View.GONE, intro.findViewById(R.id.rl_screenshot).getVisibility());
        intro.findViewById(R.id.tv_hindi).performClick();
        assertEquals("http://admin.lessons.example/videos/hindi/video.mp4", shadowOf(video).getVideoURIString());
        // After switching to Hindi the English label becomes visible, so the user can switch back.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tv_english).getVisibility());

        intro.findViewById(R.id.button_english).performClick();
        follow(IntroscreensActivity.class);
    }

    /** Continue, skip and close route a returning user by the stored session. */
    @Test
    public void returningUserIsRoutedByTheStoredSession() throws Exception {
        // With the first launch marked done, the video screen skips the slides and routes by the
        // stored session instead.
        new PrefManager(app).setFirstTimeLaunch(false);
        launch(IntroVideoActivity.class).findViewById(R.id.btn_Video_skip).performClick();
        // With no session stored at all, skip lands on login.
        started(LoginActivity.class);

        // This number's account has Class 10 saved, so continuing from the video goes home rather
        // than to the class pick.
        signIn("9876543210");
        launch(IntroVideoActivity.class).findViewById(R.id.button_english).performClick();
        // The route is chosen only after a server reply, so the test waits for a started activity
        // instead of checking at once.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(MainActivity.class);
        // Going home also registers the push token with the server and subscribes the user's class
        // topic.
        assertTrue(server.lastBody("fcm-token-register").isJsonObject());
        assertTrue(topics().containsKey("class_10"));

        // Clearing the preferences drops the first user's session before the second user, who has
        // no class yet, signs in.
        prefs().edit().clear().commit();
        signIn("9123456789");
        // The close icon routes the same way as continue does: a user without a class goes to the
        // pick.
        launch(IntroVideoActivity.class).findViewById(R.id.iv_close_video).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(SelectClassAndSubjectActivity.class);
    }

    /** A token the server no longer knows (it forgets it at log-out) leads back to login. */
    @Test
    public void expiredTokenLeadsBackToLogin() throws Exception {
        // Marking the first launch done keeps the slides out of the way, so the video screen
        // routes by session.
        new PrefManager(app).setFirstTimeLaunch(false);
        // The log-out is sent straight through the API, so the app keeps the token in its
        // preferences while the server no longer accepts it.
        Api.getInfo().logout("Bearer " + signIn("9876543210").getToken()).execute();
        launch(IntroVideoActivity.class).findViewById(R.id.button_english).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // A rejected token sends the user to login rather than home.
        started(LoginActivity.class);

        // Logging out of such a session still ends at login.
        launch(ProfileActivity.class).findViewById(R.id.ll_logout).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(LoginActivity.class);
    }

    /**
     * There are three slides. Each next press moves one page forward, the dots strip has one dot
     * per slide, and next on the last slide goes to login and clears the first-launch flag.
     */
    @Test
    public void slidesPageThroughToLoginOnce() throws Exception {
        IntroscreensActivity slides = launch(IntroscreensActivity.class);
        ViewPager pager = slides.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        slides.findViewById(R.id.btn_next).performClick();
        slides.findViewById(R.id.btn_next).performClick();
        // Two presses move from page 0 to page 2, the last one.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, ((ViewGroup) slides.findViewById(R.id.layoutDots)).getChildCount());
        slides.findViewById(R.id.btn_next).performClick();
        follow(LoginActivity.class);
        // Leaving the slides is what marks the first launch as done.
        assertFalse(new PrefManager(app).isFirstTimeLaunch());

        // From then on the slides hand straight on to login.
        assertTrue(launch(IntroscreensActivity.class).isFinishing());
        started(LoginActivity.class);
    }

    /**
     * A known number: login posts the mobile with user_type "3", stores the returned profile, and
     * subscribes the students, class and subject topics before going home.
     */
    @Test
    public void registeredNumberLogsInToHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobilenumber)).setText("9876543210");
        login.findViewById(R.id.btn_next).performClick();
        // The label changes as soon as the click is handled, before any reply arrives.
        assertEquals("PLEASE WAIT...", ((Button) login.findViewById(R.id.btn_next)).getText().toString());
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The body the server recorded shows exactly what the app sent.
        JsonObject sent = server.lastBody("login").getAsJsonObject();
        assertEquals("9876543210", sent.get("mobile").getAsString());
        assertEquals("3", sent.get("user_type").getAsString());
        SharedPreferences p = prefs();
        assertEquals("1", p.getString("UserId", null));
        // Only non-empty is checked, because the token value comes from the server.
        assertFalse(p.getString("Token", "").isEmpty());
        assertEquals("asha@example.com", p.getString("EmailId", null));
        assertEquals("Class 10", p.getString("Classes", null));
        assertEquals("Maths", p.getString("Subject", null));
        assertTrue(topics().keySet().containsAll(List.of("students", "class_10", "subject_1")));
        follow(MainActivity.class);
    }

    /** The number check, and a registered user with no class yet going to the class pick. */
    @Test
    public void loginChecksTheNumberAndSendsAUserWithoutClassToThePick() throws Exception {
        // The three rejected inputs are a ten-digit number starting with 1, only nine digits, and
        // ten characters containing a space.
        LoginActivity login = launch(LoginActivity.class);
        EditText number = login.findViewById(R.id.mobilenumber);
        for (String bad : new String[]{"1234567890", "987654321", "98765 4321"}) {
            number.setText(bad);
            // The error is cleared each round, so the assertion sees the error set by this click
            // and not one left from the last.
            number.setError(null);
            login.findViewById(R.id.btn_next).performClick();
            // The bad input is the assertion message, so a failure names which value slipped
            // through.
            assertEquals(bad, "Please Enter Vaild Mobile Number...", String.valueOf(number.getError()));
        }
        // None of the rejected inputs reached the server, and the button was never locked.
        assertNull(server.lastBody("login"));
        assertTrue(login.findViewById(R.id.btn_next).isEnabled());

        // A login that does not reach the server can be sent again.
        serverUnreachable();
        number.setText("9123456789");
        login.findViewById(R.id.btn_next).performClick();
        // Once the failure is handled the button is enabled again with its label restored to
        // Login.
        idleUntil(() -> login.findViewById(R.id.btn_next).isEnabled());
        assertEquals("Login", textOf(login, R.id.btn_next));
        // The server is started again so that the retry reaches it.
        StandinServer.start();

        number.setText("9123456789");
        login.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(SelectClassAndSubjectActivity.class);
        // User 2 has no class, so Classes is never written to the preferences.
        assertEquals("2", prefs().getString("UserId", null));
        assertFalse(prefs().contains("Classes"));
    }

    /**
     * An unknown number goes to phone verification. The test reads the code from the last
     * FirebaseAuth log line, which holds the number and ends with the code, and enters a wrong
     * code before the right one.
     */
    @Test
    public void unknownNumberChecksThePhoneAndSignsUp() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobilenumber)).setText("9811112222");
        login.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        OtpVerificationActivity otp = follow(OtpVerificationActivity.class);
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("FirebaseAuth");
        String log = sms.get(sms.size() - 1).msg;
        assertTrue(log, log.contains("9811112222"));
        // The code is the text after the last space of that log line.
        String code = log.substring(log.lastIndexOf(' ') + 1);

        EditText entry = otp.findViewById(R.id.et_otp);
        // Only the first digit is changed: a leading 1 becomes 2 and anything else becomes 1, so
        // the entry always differs from the real code (123456 becomes 223456, 654321 becomes
        // 154321).
        entry.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        otp.findViewById(R.id.btn_verifyotp).performClick();
        // The code check reports its result later, so the test waits for the error to appear.
        idleUntil(() -> entry.getError() != null);
        assertEquals("Invalid OTP...", entry.getError().toString());
        entry.setText(code);
        otp.findViewById(R.id.btn_verifyotp).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        RegisterActivity register = follow(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.username)).setText("Kiran Joshi");
        register.findViewById(R.id.registerbtn).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The new account is expected at index 3 of the server's users array.
        JsonObject user = server.data().getAsJsonArray("users").get(3).getAsJsonObject();
        assertEquals("9811112222", user.get("mobile").getAsString());
        assertEquals("Kiran Joshi", user.get("name").getAsString());
        // The stored UserId is the id the server gave the new row.
        assertEquals(user.get("id").getAsString(), prefs().getString("UserId", null));
        assertEquals("9811112222", prefs().getString("MobileNumber", null));
        assertFalse(prefs().getString("Token", "").isEmpty());
        // A new account has no class yet, so sign-up ends at the class pick.
        follow(SelectClassAndSubjectActivity.class);
    }

    /**
     * The pick lists two classes. Choosing Class 9 reveals its subjects, and Save stays disabled
     * until a subject is chosen as well.
     */
    @Test
    public void pickedClassAndSubjectAreSavedAndOpenHome() throws Exception {
        signIn("9123456789");
        SelectClassAndSubjectActivity pick = launch(SelectClassAndSubjectActivity.class);
        RecyclerView classes = pick.findViewById(R.id.latestEntry);
        View save = pick.findViewById(R.id.tv_save);
        View class9 = item(classes, 0);
        assertEquals("Class 9", ((TextView) class9.findViewById(R.id.classname)).getText().toString());
        assertEquals(2, classes.getAdapter().getItemCount());
        class9.performClick();
        assertEquals(View.VISIBLE, pick.findViewById(R.id.ll_subject_container).getVisibility());
        assertFalse(save.isEnabled());
        // Science is the second subject row, position 1.
        View science = item(pick.findViewById(R.id.rv_subject), 1);
        assertEquals("Science", ((TextView) science.findViewById(R.id.classname)).getText().toString());
        science.performClick();
        assertTrue(save.isEnabled());

        serverUnreachable();   // a save that fails gives Save back
        save.performClick();
        // The test waits for the label to return to Save, and the save spinner must be hidden
        // again too.
        idleUntil(() -> "Save".equals(textOf(pick, R.id.tv_save)));
        assertEquals(View.GONE, pick.findViewById(R.id.progressBarSaveclass).getVisibility());
        StandinServer.start();
        save.performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        JsonObject sent = server.lastBody("class-subject-select").getAsJsonObject();
        // class_id goes as a number, but subject_ids is a JSON string that holds an array of ids.
        assertEquals(9, sent.get("class_id").getAsInt());
        assertEquals("[2]", sent.get("subject_ids").getAsString());
        assertTrue(prefs().getBoolean("ClassSelected", false));
        assertEquals("Class 9", prefs().getString("Classes", null));
        // The saved subject text ends with a comma even when only one subject is picked.
        assertEquals("Science,", prefs().getString("Subject", null));
        assertEquals(9, prefs().getInt("ClassId", 0));
        // The topics for the newly picked class and subject are subscribed.
        assertTrue(topics().keySet().containsAll(List.of("class_9", "subject_2")));
        follow(MainActivity.class);
    }
}

/*
 * Robolectric tests that drive the app's screens through clicks and check both what each screen
 * shows and what the test server stored. Most tests sign in, open a screen with launch, click a
 * view, take the screen that click started with follow, and wait with idleUntil, because replies
 * from the server come back later. What each request wrote is read back from server.data(), whose
 * feedback, contact_requests and users arrays hold the stored records. One test holds the server's
 * reply back until the screen is gone, and the form checks take the server offline and then start
 * it again.
 */
package com.tellevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.tellevik.Retrofit.Api;
import com.tellevik.activities.ContactToAdminActivity;
import com.tellevik.activities.FeedbackActivity;
import com.tellevik.activities.LoginActivity;
import com.tellevik.activities.MainActivity;
import com.tellevik.activities.OnlineTutorListActivity;
import com.tellevik.activities.ProfileActivity;
import com.tellevik.activities.SelectClassAndSubjectActivity;
import com.tellevik.activities.UpdateProfileActivity;
import com.tellevik.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import standin.server.StandinServer;

/** Feedback, contact admin as a blocked user, the profile and its menu; the forms' empty-field checks. */
public class ProfileTest extends AppTestBase {

    @Test
    public void reportAProblemFromHome() throws Exception {
        signIn("9876543210");
        launch(MainActivity.class).findViewById(R.id.rl_havingproblem).performClick();
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        // Opened from the home screen's problem row, the form is titled Report and already holds
        // the account's email, so only the message is typed.
        assertEquals("Report", textOf(feedback, R.id.tv_screentitle));
        assertEquals("asha@example.com", textOf(feedback, R.id.et_email));
        ((EditText) feedback.findViewById(R.id.et_message)).setText("The notes do not open.");
        feedback.findViewById(R.id.tv_sendfeedback).performClick();
        // The after-send panel replaces the before-send panel only once the reply has arrived, so
        // the test waits for one and then checks that the other is hidden.
        idleUntil(() -> feedback.findViewById(R.id.ll_aftersendfeedback).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_beforesendfeedback).getVisibility());

        // The stored record must carry the screen's title as request_type and the prefilled email,
        // not just the typed message.
        JsonObject stored = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals(1, stored.get("user_id").getAsInt());
        assertEquals("Report", stored.get("request_type").getAsString());
        assertEquals("asha@example.com", stored.get("email").getAsString());
        assertEquals("The notes do not open.", stored.get("message").getAsString());
    }

    @Test
    public void blockedUserContactsTheAdmin() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobilenumber)).setText("9000000001");
        login.findViewById(R.id.btn_next).performClick();
        // For a blocked number the login screen swaps the number box and the next button for this
        // panel, and no Token is saved, so the user stays signed out.
        View panel = login.findViewById(R.id.lottieAnimationViewforunauthorised);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(textOf(login, R.id.tv_textviewformcq).startsWith("Your account has been blocked"));
        assertEquals(View.GONE, login.findViewById(R.id.mobilebox).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rl_button).getVisibility());
        assertFalse(prefs().contains("Token"));

        // The panel's contact button works without a session: the stored request still carries
        // user_id 3, the blocked account, and the request type unauthorized.
        login.findViewById(R.id.button_contactoadmin).performClick();
        ContactToAdminActivity contact = follow(ContactToAdminActivity.class);
        ((EditText) contact.findViewById(R.id.et_email)).setText("neel@example.com");
        ((EditText) contact.findViewById(R.id.et_message)).setText("Please unblock me.");
        contact.findViewById(R.id.tv_sendfeedback).performClick();
        idleUntil(() -> contact.findViewById(R.id.ll_aftersendfeedback).getVisibility() == View.VISIBLE);
        assertTrue(textOf(contact, R.id.tv_message).startsWith("Your message has reached the administrator"));

        JsonObject stored = server.data().getAsJsonArray("contact_requests").get(0).getAsJsonObject();
        assertEquals(3, stored.get("user_id").getAsInt());
        assertEquals("unauthorized", stored.get("request_type").getAsString());
        assertEquals("Please unblock me.", stored.get("message").getAsString());
    }

    @Test
    public void profileShowsTheStudentAndItsMenuOpensEachScreen() throws Exception {
        signIn("9876543210");
        launch(MainActivity.class).findViewById(R.id.iv_usericon).performClick();
        ProfileActivity profile = follow(ProfileActivity.class);
        // The name and the class line come from the server, so the test waits for the name before
        // it reads the class line, which joins class and subject as Class 10 / Maths.
        idleUntil(() -> textOf(profile, R.id.tv_studentName).equals("Asha Rao"));
        assertEquals("Class 10 / Maths", textOf(profile, R.id.tv_classorsubject));

        // Privacy is checked all the way into the WebView's loaded URL; terms is checked only by
        // the INTENT_PARSE_WEB_URL extra of the intent it starts.
        profile.findViewById(R.id.ll_privacy).performClick();
        WebView page = follow(WebViewActivity.class).findViewById(R.id.webview);
        assertEquals("http://admin.portal.example/privacy", shadowOf(page).getLastLoadedUrl());
        profile.findViewById(R.id.ll_terms).performClick();
        assertEquals("http://admin.portal.example/terms", started(WebViewActivity.class).getStringExtra("INTENT_PARSE_WEB_URL"));
        // For the tutor list and for change class, only the target class of the started intent is
        // checked.
        profile.findViewById(R.id.ll_find_tutor).performClick();
        started(OnlineTutorListActivity.class);
        profile.findViewById(R.id.ll_share).performClick();
        // Share starts an ACTION_SEND intent whose text holds a link containing the app's package
        // id.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.tellevik"));
        profile.findViewById(R.id.ll_feedback).performClick();
        // The same FeedbackActivity is titled Feedback when opened from the profile and Report
        // when opened from home, so its title depends on how it was started.
        assertEquals("Feedback", follow(FeedbackActivity.class).<TextView>findViewById(R.id.tv_screentitle).getText().toString());
        profile.findViewById(R.id.ll_change_class).performClick();
        started(SelectClassAndSubjectActivity.class);
        // Changing class also finishes the profile, so going back does not return to it.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void editProfileThenLogOut() throws Exception {
        // The token is kept so that, after logout, the test can ask the server whether it still
        // holds.
        String token = signIn("9876543210").getToken();
        // Built with a controller instead of launch so that the same profile screen can be paused
        // and resumed after the edit.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = screen.get();
        profile.findViewById(R.id.tv_editprofile).performClick();
        UpdateProfileActivity edit = follow(UpdateProfileActivity.class);
        idleUntil(() -> textOf(edit, R.id.et_name).equals("Asha Rao"));
        assertEquals("City School", textOf(edit, R.id.et_school));
        ((EditText) edit.findViewById(R.id.et_name)).setText("Asha R. Rao");
        edit.findViewById(R.id.btn_saveprofile).performClick();
        // Saving finishes the edit screen only after the server answers; by then the new name is
        // both in the users record and in the UserName preference.
        idleUntil(edit::isFinishing);
        assertEquals("Asha R. Rao", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Asha R. Rao", prefs().getString("UserName", null));
        // The pause and resume stand in for coming back from the edit screen; the profile shows
        // the new name only after the resume.
        screen.pause().resume();
        idleUntil(() -> textOf(profile, R.id.tv_studentName).equals("Asha R. Rao"));

        profile.findViewById(R.id.ll_logout).performClick();
        // Logout starts the next screen only after its request completes, so the test waits for a
        // started activity to be queued.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(profile.isFinishing());
        // After logout the server rejects the old token with 401, so logout also ended the session
        // on the server, not just in the preferences.
        assertEquals(401, Api.getInfo().userverify("Bearer " + token).execute().code());
        follow(LoginActivity.class);
        assertFalse(prefs().contains("Token"));
    }

    /** Leaving the profile before it arrives is fine. */
    @Test
    public void profileLeftBeforeItArrives() throws Exception {
        signIn("9876543210");
        // The latch keeps the server from replying until the screen has been destroyed, so the
        // reply reaches a screen that no longer exists; the test passes if handling it throws
        // nothing.
        CountDownLatch left = new CountDownLatch(1);
        // The server takes its handler from this system property; the saved handler still produces
        // the real reply once the latch opens.
        HttpHandler answer = (HttpHandler) System.getProperties().get("standin.server.handler");
        System.getProperties().put("standin.server.handler", (HttpHandler) exchange -> {   // answers once the screen is gone
            try {
                left.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may throw only IOException, so the interruption is wrapped in
                // one.
                throw new IOException(e);
            }
            answer.handle(exchange);
        });
        // The whole lifecycle, from create to destroy, runs before any reply is sent.
        Robolectric.buildActivity(ProfileActivity.class).setup().pause().stop().destroy();
        left.countDown();
        idleUntil(() -> server.lastBody("profile") != null);
        // Nothing marks when the late reply has been handled, so the loop allows it 25 rounds of
        // 20 ms, about half a second, idling the main looper each round so that the reply's
        // callback runs.
        for (int i = 0; i < 25; i++) {   // the reply comes and is handled
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Feedback and contact send nothing while the email or the message is empty; a send that fails says so. */
    @Test
    public void formsAskForEmailAndMessage() throws Exception {
        signIn("9876543210");
        // FeedbackActivity takes its title and its request type from these extras.
        Activity feedback = launch(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)
                .putExtra("title", "Feedback").putExtra("Request_Type", "Feedback"));
        assertAsksForEmailThenMessage(feedback, R.id.tv_sendfeedback, "send-user-feedback");
        // assertFailedSendSaysSo types only the message, so it must run after the email is already
        // in the form.
        assertFailedSendSaysSo(feedback);

        // The UserId extra, 3, is the blocked account used in the contact test above.
        Activity contact = launch(ContactToAdminActivity.class, new Intent(app, ContactToAdminActivity.class).putExtra("UserId", 3));
        assertAsksForEmailThenMessage(contact, R.id.tv_sendfeedback, "contact-administrative");
        assertFailedSendSaysSo(contact);
    }

    /** With the server out of reach, a filled form's send shows the failure. */
    private void assertFailedSendSaysSo(Activity form) throws Exception {
        serverUnreachable();
        // The reset keeps a toast from an earlier step from ending the wait below too early.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.et_message)).setText("Hello");
        form.findViewById(R.id.tv_sendfeedback).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The text starts with Error, followed directly by the failure's text, which here begins
        // with java.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Errorjava"));
        // The server is started again so the next form and later tests can reach it.
        StandinServer.start();
    }
}

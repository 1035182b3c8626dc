package com.tellevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.google.gson.JsonObject;
import com.tellevik.Model.LoginMainRespnseModel;
import com.tellevik.Retrofit.Api;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * Shared setup of the screen tests: the stand-in server in this JVM, what Android does at process
 * start, and a phone's part in following the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandinServer server;
    protected Application app;

    @Before
    public void startAppAndServer() throws Exception {
        server = StandinServer.start();
        server.reset();
        // On a phone (a Dalvik VM) Retrofit hands its replies to the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.tellevik.firebaseinitprovider");
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
    }

    /** The FCM topics the app keeps itself subscribed to (FCMTopicSubscription's store). */
    protected Map<String, ?> topics() {
        return app.getSharedPreferences("SHARED_PREFERENCE_FCM_TOPICS", Context.MODE_PRIVATE).getAll();
    }

    /** A session as LoginActivity keeps it after the server accepted this mobile number. */
    protected LoginMainRespnseModel signIn(String mobile) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("device_id", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        body.addProperty("user_type", '3');
        LoginMainRespnseModel login = Api.getInfo().loginApi(body).execute().body();
        assertNotNull(login);
        SharedPreferences.Editor editor = prefs().edit()
                .putString("UserId", String.valueOf(login.getUser().getId()))
                .putString("UserName", login.getUser().getName())
                .putString("Token", login.getToken())
                .putString("MobileNumber", mobile);
        if (login.getUser().getEmail() != null) editor.putString("EmailId", login.getUser().getEmail().toString().trim());
        if (login.getUser().get_class() != null) editor.putString("Classes", login.getUser().get_class());
        if (login.getUser().getSubjects() != null) editor.putString("Subject", login.getUser().getSubjects());
        editor.commit();
        return login;
    }

    /** The phone reports no network (the stand-in server stays reachable); returns the network it had. */
    protected NetworkInfo networkOff() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        return network;
    }

    /** The network that networkOff() took, back again. */
    protected void networkOn(NetworkInfo network) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), network);
    }

    /** Until the next test, the stand-in server drops every connection, so the app's requests fail. */
    protected void serverUnreachable() {
        System.getProperties().put("standin.server.handler", (HttpHandler) HttpExchange::close);
    }

    /** Runs the main looper until the condition holds (replies arrive from the server meanwhile). */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the app");
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /** The screen the app asked for last, opened as Android would open it. */
    protected <T extends Activity> T follow(Class<T> expected) {
        return launch(expected, started(expected));
    }

    /** The screen the app asked for last, checked but not opened. */
    protected Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text a screen, or a row, shows in the view of this id. */
    protected static String textOf(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        return view.getText().toString();
    }

    protected static String textOf(Activity screen, int id) {
        return textOf(screen.getWindow().getDecorView(), id);
    }

    /** A form marks an empty email, then an empty message, and sends nothing to this API path meanwhile. */
    protected void assertAsksForEmailThenMessage(Activity form, int send, String path) throws InterruptedException {
        EditText email = form.findViewById(R.id.et_email), message = form.findViewById(R.id.et_message);
        email.setText("");
        message.setText("Hello");
        form.findViewById(send).performClick();
        assertEquals("Please Enter Your Email Id...", String.valueOf(email.getError()));
        email.setText("me@example.com");
        message.setText("");
        form.findViewById(send).performClick();
        assertEquals("Please Enter Your Message...", String.valueOf(message.getError()));
        Thread.sleep(500);   // a request would have reached the stand-in by now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.findViewById(R.id.ll_aftersendfeedback).getVisibility());
        assertNull(server.lastBody(path));
    }

    /** The view of a list's row, once the list has laid it out. */
    protected View item(RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

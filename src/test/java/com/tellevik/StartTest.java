/*
 * Checks that the launcher entry of the app is SplashActivity and that the splash then opens
 * IntroVideoActivity.
 */
package com.tellevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tellevik.activities.IntroVideoActivity;
import com.tellevik.activities.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void splashOpensTheIntroVideo() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        launch(SplashActivity.class, launcher);
        // The splash starts its next screen later, not while it is being created, so the test
        // waits until one is queued.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        follow(IntroVideoActivity.class);
    }
}

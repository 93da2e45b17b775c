/*
 * Checks the splash screen's hand-off to the home screen. It builds SplashActivity and confirms
 * nothing has been started yet. It then advances the paused main looper by one second of virtual
 * time and expects an intent for Activity_Option, with the splash finishing.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensHomeAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The start is recorded only once the main looper's clock moves past the one-second mark,
        // so without this idle the next intent would still be null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Option.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

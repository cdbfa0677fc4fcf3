package com.renvenia.parivartanapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test help: lets the stand-in server's replies reach the main looper. */
public final class Server {

    private Server() {
    }

    /** Idles the main looper for about the given time while replies arrive. */
    public static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, waiting up to the given time for it. */
    public static Intent nextActivity(long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            waitFor(100);
        }
        return next;
    }

    public static String nextActivityName(long millis) {
        Intent next = nextActivity(millis);
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }
}

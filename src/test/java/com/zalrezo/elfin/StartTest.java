/*
 * Drives the launch end to end. It waits for the splash's AdFragment to show "跳过 5", idles the
 * main looper past the countdown, and checks that the splash finished and started
 * ElfinFreeActivity. It then builds the main screen from that intent and checks two of its labels.
 * texts gathers only visible text, so the checks match what a user could read.
 */
package com.zalrezo.elfin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a user sees it: the launcher's splash counts down, then the main screen opens.
 * With -Dapi.server set it runs against that server and prints the texts on each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCountsDownThenMainScreenShowsItsTabs() throws Exception {
        if (System.getProperty("api.server") == null) {
            TestServer.start();
        }
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The fragment is added after setup, so the test waits for it before reading its view.
        TestServer.waitFor(() -> splash.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        Fragment ad = splash.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestServer.waitFor(() -> texts(ad.getView()).contains("跳过 5"));
        System.out.println("splash: " + texts(ad.getView()));

        // Six seconds outlasts a countdown shown starting at 5, after which the splash finishes
        // itself.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ElfinFreeActivity.class.getName(), next.getComponent().getClassName());

        // Building from the splash's own intent opens the main screen just as the splash launched
        // it.
        ElfinFreeActivity main = Robolectric.buildActivity(ElfinFreeActivity.class, next).setup().get();
        TestServer.settle();
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("main screen: " + shown);
        assertTrue(shown.contains("设置参数"));
        assertTrue(shown.contains("游戏说明"));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible skips its whole subtree, since none of its children can be
        // seen.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty text is skipped; a view's own text comes before its children's, giving depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

/*
 * Robolectric tests for SplashActivity's ad: caching the image on the first launch and counting
 * its display on the next, the failure event from AdImagePresenter, and routing a click by its
 * link type. The click cases need no served ad, because click writes the last_ad_* preferences
 * that the splash reads before launching it. Every launch is recorded in launched and torn down in
 * closeSplashes, so older splashes cannot act during later checks.
 */
package com.zalrezo.elfin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.zalrezo.elfin.activity.AbGamesActivity;
import com.zalrezo.elfin.activity.AbGamesDetailsActivity;
import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.activity.SplashActivity;
import com.zalrezo.elfin.constant.Constants;
import com.zalrezo.elfin.entity.AdPassData;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.fragment.AdFragment;
import com.zalrezo.elfin.mvp.presenters.AdImagePresenter;
import com.zalrezo.elfin.services.SavePicService;
import com.zalrezo.elfin.util.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private AppContext app;
    /**
     * Every controller created by launch, kept so that closeSplashes can destroy it.
     */
    private final List<ActivityController<SplashActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = AppContext.getInstance();
    }

    @Test
    public void adIsCachedOnFirstLaunchAndItsDisplayCountedOnTheNext() throws Exception {
        // Real PNG bytes from the launcher icon, so the cached file decodes into a drawable on the
        // next launch.
        TestServer.put("ad.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")));
        // An ad with id 7 and a link; the same id returns in the display count request.
        TestServer.put("GetElfAd.json", "{\"Id\":\"7\",\"Title\":\"活动\",\"ImgUrl\":\"" + TestServer.url("/ad.png")
                + "\",\"LinkType\":\"1\",\"LinkUrl\":\"http://example.test/page\"}");
        SplashActivity first = launch().get();
        // The first launch passes the served image URL to AdFragment through its arguments.
        assertEquals(TestServer.url("/ad.png"), passData(first).adImgUrl);

        // The test runs SavePicService by hand from the recorded intent, because Robolectric does
        // not run started services.
        Intent save = shadowOf(app).getNextStartedService();
        assertEquals(SavePicService.class.getName(), save.getComponent().getClassName());
        Robolectric.buildService(SavePicService.class, save).create().startCommand(0, 1);
        // ad_is_first turning false marks the save as done; the cached image must then be
        // non-empty.
        TestServer.waitFor(() -> !app.mSharePre.getBoolean("ad_is_first", true));
        assertTrue(Constants.getCacheImg(app).length() > 0);

        SplashActivity next = launch().get();
        // The second launch shows the cached image and sends the type 3 count for ad 7.
        TestServer.waitFor(() -> TestServer.sent("SetElfAdCount?id=7&type=3") == 1);
        ImageView image = (ImageView) next.findViewById(R.id.id_img_splash_ad);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void onlyASiteOneFailurePostsTheAdFailure() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The view callback fails the test if any ad is delivered.
        AdImagePresenter presenter = new AdImagePresenter(ad -> fail("no ad is served"));
        // A failed request for site 2 must post nothing; only the AdFragment.VALUE_SITE request
        // posts a MsgItem, so exactly one event, type 1006, is expected.
        presenter.adShow(app, 2, "task");
        presenter.adShow(app, AdFragment.VALUE_SITE, "task");
        TestServer.waitFor(() -> events.types.size() == 1);
        // settle after the first event gives any late second event time to arrive before the list
        // is compared.
        TestServer.settle();
        EventBus.getDefault().unregister(events);
        assertEquals(Collections.singletonList(1006), events.types);
    }

    @Test
    public void clickRoutesByLinkTypeReportsItAndComingBackMovesOn() throws Exception {
        // Link type 1 opens the link as an ACTION_VIEW intent.
        Intent view = click("1", "广告", "http://example.test/page");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.test/page", view.getDataString());

        // Link type 2 with an empty link opens AbGamesActivity; with a link, it opens
        // AbGamesDetailsActivity for the game whose Id is that link.
        Intent list = click("2", "异常游戏", "");
        assertEquals(AbGamesActivity.class.getName(), list.getComponent().getClassName());

        Intent details = click("2", "好游戏", "42");
        assertEquals(AbGamesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("42", ((GameInfo) details.getSerializableExtra(IntentUtils.EXTRA_GAME)).Id);
        // Each of the three clicks sent one type 1 count for ad 9.
        assertEquals(3, TestServer.sent("SetElfAdCount?id=9&type=1"));

        // The click stopped the timer; coming back to the splash moves on to the main screen.
        ActivityController<SplashActivity> splash = launch();
        splash.get().findViewById(R.id.id_img_splash_ad).performClick();
        // Reading the click's intent removes it, so the next read returns only what resuming
        // started.
        shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().resume();
        assertEquals(ElfinFreeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // An ad with nothing to open leaves the countdown running, and it moves on.
        closeSplashes();
        // click returns null because getNextStartedActivity finds nothing started.
        assertNull(click("3", "广告", ""));
        // Six seconds outlasts the countdown, so it runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(ElfinFreeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Tapping the countdown skips it.
        SplashActivity skipped = launch().get();
        skipped.findViewById(R.id.id_countdown_time).performClick();
        assertEquals(ElfinFreeActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes the last-ad preferences with commit, so they are stored before the splash reads them.
     * It then launches, clicks, waits for exactly one more type 1 count, and returns the intent
     * the click started, or null.
     */
    private Intent click(String linkType, String title, String link) throws Exception {
        app.mSharePre.edit().putString("last_ad_link_type", linkType).putString("last_ad_title", title)
                .putString("last_ad_jump_linkurl", link).putString("last_ad_id", "9").commit();
        SplashActivity splash = launch().get();
        // Counting before the click keeps the wait independent of earlier clicks in the same test.
        int clicks = TestServer.sent("SetElfAdCount?id=9&type=1");
        splash.findViewById(R.id.id_img_splash_ad).performClick();
        TestServer.waitFor(() -> TestServer.sent("SetElfAdCount?id=9&type=1") == clicks + 1);
        return shadowOf(splash).getNextStartedActivity();
    }

    @After
    public void closeSplashes() {
        for (ActivityController<SplashActivity> controller : launched) {
            // Runs the remaining lifecycle steps in order, ending each splash.
            controller.pause().stop().destroy();
        }
        launched.clear();
    }

    private ActivityController<SplashActivity> launch() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        launched.add(controller);
        // Waits until the splash has its ad view before any caller clicks it.
        TestServer.waitFor(() -> controller.get().findViewById(R.id.id_img_splash_ad) != null);
        return controller;
    }

    private static AdPassData passData(SplashActivity splash) {
        // AdFragment sits in android.R.id.content, and its arguments hold the AdPassData under
        // AdFragment's canonical class name.
        Fragment ad = splash.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Bundle args = ad.getArguments();
        return args.getParcelable(AdFragment.class.getCanonicalName());
    }

    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onMessage(MsgItem item) {
            types.add(item.getMsgType());
        }
    }
}

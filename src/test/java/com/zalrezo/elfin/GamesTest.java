/*
 * Robolectric tests for the game screens, each driving an activity against TestServer after
 * setting the responses it needs with TestServer.put. They cover the recommended-games entry on
 * the main screen, the AbGamesActivity list with its entrance count, the details page whose
 * download is counted through DownloadApkService, and the web game page storing its link. Results
 * arrive asynchronously, so each check waits on a view or count condition with TestServer.waitFor
 * and does not assert right after setup.
 */
package com.zalrezo.elfin;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.elfin.activity.AbGamesActivity;
import com.zalrezo.elfin.activity.AbGamesDetailsActivity;
import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.activity.WebGamesActivity;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.services.DownloadApkService;
import com.zalrezo.elfin.util.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with the server up.
        TestServer.start();
    }

    @Test
    public void recommendEntryShowsForCodeOneAndHidesOtherwise() throws Exception {
        // Code "1" is the case that shows the entry; the Name becomes its label with "hot"
        // appended, as the assertion below checks.
        TestServer.put("GetElfGameSwitch.json", "{\"Code\":\"1\",\"Data\":{\"Type\":\"1\",\"Name\":\"热门游戏\",\"Path\":\"\"}}");
        ActivityController<ElfinFreeActivity> main = Robolectric.buildActivity(ElfinFreeActivity.class).setup();
        TextView entry = (TextView) main.get().findViewById(R.id.tab_recommend_games);
        // The switch arrives after setup, so the test waits for the entry to become visible.
        TestServer.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals("热门游戏hot", entry.getText().toString());
        entry.performClick();
        // getNextStartedActivity pops the intent that the click recorded; an entry with Type "1"
        // opens AbGamesActivity carrying the switch's Name.
        Intent list = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AbGamesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("热门游戏", list.getStringExtra(IntentUtils.EXTRA_NAME));

        // The same data with Code "0" must hide the entry; pausing and resuming makes the screen
        // fetch the switch again.
        TestServer.put("GetElfGameSwitch.json", "{\"Code\":\"0\",\"Data\":{\"Type\":\"1\",\"Name\":\"热门游戏\",\"Path\":\"\"}}");
        main.pause().resume();
        TestServer.waitFor(() -> entry.getVisibility() == View.GONE);
    }

    @Test
    public void listShowsPageOneAndCountsTheEntranceOnce() throws Exception {
        TestServer.put("GetElfAbnormalGameList-1.json", "{\"Data\":{\"rdata\":[{\"Id\":\"11\",\"Name\":\"游戏一\"},{\"Id\":\"12\",\"Name\":\"游戏二\"}]}}");
        Intent open = new Intent().putExtra(IntentUtils.EXTRA_NAME, "异常游戏");
        AbGamesActivity page = Robolectric.buildActivity(AbGamesActivity.class, open).setup().get();
        ListView list = (ListView) page.findViewById(R.id.list);
        // Two adapter items mean both rows of the response arrived; item 1 is the second game's
        // name.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("异常游戏", page.getTitle().toString());
        assertEquals("游戏二", list.getAdapter().getItem(1));
        // settle lets pending requests finish first, so the single entrance count shows that
        // opening the list reports it exactly once.
        TestServer.settle();
        assertEquals(1, TestServer.sent("SetElfEntranceOpenCount?null"));

        // Clicking position 1 opens the details with the GameInfo whose Id is "12", the second
        // row.
        shadowOf(list).performItemClick(1);
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals("12", ((GameInfo) details.getSerializableExtra(IntentUtils.EXTRA_GAME)).Id);
    }

    @Test
    public void detailDownloadCountsTheClickAndTheCompletion() throws Exception {
        // DownloadUrl points at the server's own game11.apk, so the download runs end to end
        // against the test server.
        TestServer.put("GetElfAbnormalGameInfo-11.json", "{\"Data\":{\"Id\":\"11\",\"Name\":\"游戏一\",\"Content\":\"修复闪退\",\"DownloadUrl\":\""
                + TestServer.url("/game11.apk") + "\"}}");
        TestServer.put("game11.apk", "apk");
        GameInfo game = new GameInfo();
        game.Id = "11";
        game.Name = "游戏一";
        Intent open = new Intent().putExtra(IntentUtils.EXTRA_GAME, game);
        AbGamesDetailsActivity page = Robolectric.buildActivity(AbGamesDetailsActivity.class, open).setup().get();
        TextView content = (TextView) page.findViewById(R.id.game_content);
        TestServer.waitFor(() -> "修复闪退".equals(content.getText().toString()));

        // The click sends the type 1 count and starts DownloadApkService with the game id; type 2
        // must not have been sent yet, since it follows the written file.
        page.findViewById(R.id.game_download).performClick();
        TestServer.waitFor(() -> TestServer.sent("SetElfAbnormalGameDownLoadCount?id=11&type=1") == 1);
        Intent download = shadowOf(page).getNextStartedService();
        assertEquals("11", download.getStringExtra(DownloadApkService.EXTRA_ID));
        assertEquals(0, TestServer.sent("SetElfAbnormalGameDownLoadCount?id=11&type=2"));
        // Robolectric does not run started services itself, so the test builds the service from
        // the recorded intent and runs one command with startId 1; its thread then sends type 2.
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        TestServer.waitFor(() -> TestServer.sent("SetElfAbnormalGameDownLoadCount?id=11&type=2") == 1);
    }

    @Test
    public void webGamePageRemembersItsLink() {
        // No server response is involved: the title and the stored link come straight from the
        // intent extras.
        Intent open = new Intent().putExtra(IntentUtils.EXTRA_NAME, "网页游戏").putExtra(IntentUtils.EXTRA_PATH, "http://example.test/game");
        WebGamesActivity page = Robolectric.buildActivity(WebGamesActivity.class, open).setup().get();
        assertEquals("网页游戏", page.getTitle().toString());
        // The link must land in AppContext's shared preferences under recommend_games_link.
        assertEquals("http://example.test/game", AppContext.getInstance().mSharePre.getString("recommend_games_link", ""));
    }
}

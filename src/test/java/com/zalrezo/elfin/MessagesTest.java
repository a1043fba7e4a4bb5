/*
 * Robolectric tests for pushed messages: the batch fetched when the main screen starts, the red
 * dot and its saved flag, the system notification, the Message table in MESSAGE.db, and clearing
 * from MessagePushActivity. The main test also shows that a repeated batch adds no duplicate rows,
 * even while another connection holds the database. It also shows that opening the message screen
 * clears both the dot and its flag.
 */
package com.zalrezo.elfin;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.activity.MessagePushActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Only m2 has IsSendMessage true, so exactly one notification, titled from m2, is expected.
     */
    private static final String BATCH = "{\"Data\":{\"rdata\":["
            + "{\"ID\":\"m2\",\"NoticeTitle\":\"新活动\",\"NoticeTime\":\"2026-12-02\",\"NoticeContent\":\"活动内容\",\"IsSendMessage\":true},"
            + "{\"ID\":\"m1\",\"NoticeTitle\":\"公告\",\"NoticeTime\":\"2026-12-01\",\"NoticeContent\":\"公告内容\",\"IsSendMessage\":false}]}}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void newMessagesShowDotNotifyAndStoreOnceThenMessageScreenClears() throws Exception {
        TestServer.put("GetMessage.json", BATCH);
        ElfinFreeActivity main = Robolectric.buildActivity(ElfinFreeActivity.class).setup().get();
        View dot = main.findViewById(R.id.id_img_dot);
        // The dot turns visible only after the asynchronous fetch, so the test waits on it.
        TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("新活动", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        // The flag in the small_red_dot preferences keeps the dot's state across launches.
        assertTrue(main.getSharedPreferences("small_red_dot", Context.MODE_PRIVATE).getBoolean("red_dot_flag", false));
        // storedNumbers lists rows by id descending, so expecting m2 first means m2 got the higher
        // id.
        assertEquals(listOf("m2", "m1"), storedNumbers());

        // Next start: the same batch arrives while the stored rows are still loading, and adds nothing.
        CountDownLatch locked = new CountDownLatch(1);
        // A second connection holds a transaction for one second, so the next launch meets a
        // locked MESSAGE.db while the same batch is fetched again.
        new Thread(() -> {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("MESSAGE.db").getPath(), null, 0);
            db.beginTransaction();
            locked.countDown();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            db.endTransaction();
            db.close();
        }).start();
        // Waiting on the latch ensures the lock is held before the second activity starts.
        locked.await();
        ElfinFreeActivity again = Robolectric.buildActivity(ElfinFreeActivity.class).setup().get();
        TestServer.settle();
        // Still two rows: the repeated batch must not be stored again even though it arrived
        // during the lock.
        assertEquals(listOf("m2", "m1"), storedNumbers());

        again.findViewById(R.id.id_img_msg).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        // The message screen receives the messages as a parcelable list under msg_data.
        assertEquals(2, open.getParcelableArrayListExtra("msg_data").size());
        MessagePushActivity messages = Robolectric.buildActivity(MessagePushActivity.class, open).setup().get();
        TestServer.settle();
        ListView list = (ListView) messages.findViewById(R.id.list);
        // Each list item is title, time and content joined by newlines.
        assertEquals("新活动\n2026-12-02\n活动内容", list.getAdapter().getItem(0));
        // The dot on the earlier main screen is cleared as well, and the stored flag is written
        // false.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertFalse(main.getSharedPreferences("small_red_dot", Context.MODE_PRIVATE).getBoolean("red_dot_flag", true));

        // Clearing must empty both the on-screen list and the Message table.
        messages.findViewById(R.id.list_clear).performClick();
        TestServer.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(listOf(), storedNumbers());
    }

    @Test
    public void emptyBatchDoesNothing() throws Exception {
        // An empty rdata array must leave the dot hidden and store nothing.
        TestServer.put("GetMessage.json", "{\"Data\":{\"rdata\":[]}}");
        ElfinFreeActivity main = Robolectric.buildActivity(ElfinFreeActivity.class).setup().get();
        TestServer.settle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_img_dot).getVisibility());
        assertEquals(listOf(), storedNumbers());
    }

    private static List<String> storedNumbers() {
        List<String> numbers = new ArrayList<>();
        // Opens a separate read-only connection; rows are listed by id descending.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("MESSAGE.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.query("Message", new String[]{"number"}, null, null, null, null, "id desc")) {
            while (cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        }
        db.close();
        return numbers;
    }

    /**
     * Builds a mutable list to compare with storedNumbers; no arguments gives an empty list.
     */
    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }
}

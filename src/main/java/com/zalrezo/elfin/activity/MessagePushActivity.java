/*
 * Lists the push messages handed over in the msg_data extra, one row each with title, time and
 * content on separate lines. Opening the screen posts MsgItem 1001 and clears red_dot_flag, so the
 * red dot goes away now and on later launches. The clear button empties the list and posts MsgItem
 * 1003 so subscribers can clear the messages as well.
 */
package com.zalrezo.elfin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.entity.NotifyMsgBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 推送消息列表
 */
public class MessagePushActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Null when the extra is missing; the list then stays empty and the empty view is shown.
        ArrayList<NotifyMsgBean> msgList = getIntent().getParcelableArrayListExtra("msg_data");
        if (msgList != null) {
            for (NotifyMsgBean msg : msgList) {
                adapter.add(msg.NoticeTitle + "\n" + msg.NoticeTime + "\n" + msg.NoticeContent);
            }
        }
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.list_empty));
        Button clear = (Button) findViewById(R.id.list_clear);
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the on-screen list is cleared here; anything stored elsewhere is left to
                // whoever handles 1003.
                adapter.clear();
                EventBus.getDefault().post(new MsgItem(1003));
            }
        });
        // 消息已读：隐藏主界面小红点，下次启动也不再显示
        EventBus.getDefault().post(new MsgItem(1001));
        getSharedPreferences("small_red_dot", MODE_PRIVATE).edit().putBoolean("red_dot_flag", false).apply();
    }
}

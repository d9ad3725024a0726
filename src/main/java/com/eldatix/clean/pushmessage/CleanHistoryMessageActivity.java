package com.eldatix.clean.pushmessage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldatix.clean.activity.CleanPageViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史消息: every stored message, newest first, with its time; a link message (type 2) opens on
 * tap and then counts as read.
 */
public class CleanHistoryMessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = CleanPageViews.page(this, "历史消息");
        final List<CleanMessage> messages = PushMessageManager.getSingleton().queryAllMessage();
        List<String> rows = new ArrayList<>();
        for (CleanMessage message : messages) {
            rows.add(DateFormat.format("yyyy-MM-dd HH:mm", message.time) + "\n" + message.title
                    + (message.desc == null ? "" : "\n" + message.desc));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CleanMessage message = messages.get(position);
                if (message.type == 2) {
                    CleanMessageActivity.openMessage(CleanHistoryMessageActivity.this, message);
                    PushMessageManager.getSingleton().updateReadStatusId(message.id);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}

// Stand-in for the NetEase IM UIKit's chat screen: lists the messages of one session of IMStore and
// stores what is typed and sent ("发送"); opening it marks the session read.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.IMStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Reads the session id and type from the extras that start puts in, builds the screen in code, and
 * on each refresh rebuilds the list as "sender: digest" lines using the default digest from
 * NimUIKitImpl; received messages trigger a refresh only between onResume and onPause, where the
 * observer is added and removed.
 */
public class MessageActivity extends UI {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private ArrayAdapter<String> adapter;
    private EditText input;

    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, sessionId);
        intent.putExtra(EXTRA_TYPE, sessionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(sessionId);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        ListView list = new ListView(this);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                IMStore.get().sendMessage(sessionId, sessionType, text);
                input.setText("");
                refresh();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    private void refresh() {
        IMStore.get().clearUnreadCount(sessionId, sessionType);
        adapter.clear();
        for (IMMessage message : IMStore.get().queryMessages(sessionId, sessionType)) {
            String digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(new RecentContact(message, 0));
            adapter.add(message.getFromAccount() + ": " + digest);
        }
    }
}

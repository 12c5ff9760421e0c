// Stand-in for the NetEase IM UIKit's RecentViewHolder: binds one recent contact to a row (name,
// content from the subclass, time, unread count).
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class RecentViewHolder {

    protected final BaseQuickAdapter adapter;

    public RecentViewHolder(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract String getContent(RecentContact recent);

    /** Shown after the name when not empty; nothing by default. */
    protected String getOnlineStateContent(RecentContact recent) {
        return null;
    }

    /** The app sets no RecentContactsCallback: the holders fall back to the default digest. */
    protected RecentContactsCallback getCallback() {
        return null;
    }

    void convert(RecentContactAdapter.Row row, RecentContact recent) {
        String state = getOnlineStateContent(recent);
        row.name.setText(TextUtils.isEmpty(state) ? recent.getContactId() : recent.getContactId() + " " + state);
        row.content.setText(getContent(recent));
        row.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(recent.getTime())));
        int unread = recent.getUnreadCount();
        row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}

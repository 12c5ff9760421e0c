// Stand-in for the NetEase IM UIKit's recent-contacts adapter: rows built in code, bound by the app's
// FriendSystemRecentViewHolder (P2P) and GroupSystemRecentViewHolder (Team); a tap opens the chat.
package com.netease.nim.uikit.business.recent.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Builds each row in code and chooses its binder by session type: Team contacts go to the group
 * holder, all other types to the friend holder; a tap reads the contact at the row's current
 * adapter position and opens MessageActivity for its id and session type.
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, RecentContactAdapter.Row> {

    private final RecentViewHolder friendHolder = new FriendSystemRecentViewHolder(this);
    private final RecentViewHolder groupHolder = new GroupSystemRecentViewHolder(this);

    public RecentContactAdapter(List<RecentContact> data) {
        super(data);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        final Row row = new Row(parent.getContext());
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentContact recent = getItem(row.getAdapterPosition());
                MessageActivity.start(v.getContext(), recent.getContactId(), recent.getSessionType());
            }
        });
        return row;
    }

    @Override
    protected void convert(Row row, RecentContact item, int position) {
        (item.getSessionType() == SessionTypeEnum.Team ? groupHolder : friendHolder).convert(row, item);
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        Row(Context context) {
            super(new LinearLayout(context));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setPadding(pad, pad, pad, pad);
            LinearLayout left = new LinearLayout(context);
            left.setOrientation(LinearLayout.VERTICAL);
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            root.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(right);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            content = new TextView(context);
            content.setSingleLine(true);
            time = new TextView(context);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            left.addView(name);
            left.addView(content);
            right.addView(time);
            right.addView(unread);
        }
    }
}

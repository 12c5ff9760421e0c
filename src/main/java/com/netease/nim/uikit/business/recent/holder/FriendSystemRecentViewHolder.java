/*
 * Builds the summary text and online-state text for a recent-contact row. getContent passes the
 * work to descOfMsg, which chooses by message type. For tip and attachment messages it prefers the
 * callback's digest and falls back to the customization's default digest.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class FriendSystemRecentViewHolder extends RecentViewHolder {

	FriendSystemRecentViewHolder(BaseQuickAdapter adapter) {
		super(adapter);

	}

	@Override
	protected String getContent(final RecentContact recent) {

		return descOfMsg(recent);
	}

	@Override
	protected String getOnlineStateContent(final RecentContact recent) {
		// Only one-to-one sessions get a per-contact state, and only when online state is enabled;
		// every other case keeps the parent's text.
		if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
			return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
		} else {
			return super.getOnlineStateContent(recent);
		}
	}

	String descOfMsg(RecentContact recent) {
		String content = "";
		if (recent.getMsgType() == MsgTypeEnum.text) {
			content = recent.getContent();
		} else if (recent.getMsgType() == MsgTypeEnum.tip) {
			content = getCallback() == null ? null : getCallback().getDigestOfTipMsg(recent);
			// A null digest falls back to the default digest, whether it comes from a missing
			// callback or from the callback itself.
			content = (content == null) ? NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent) : content;
		} else if (recent.getAttachment() != null) {
			content = getCallback() == null ?
					null :
					getCallback().getDigestOfAttachment(recent, recent.getAttachment());
			content = (content == null) ? NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent) : content;
		} else {
			// Reached for a message that is neither text nor tip and has no attachment.
			content = "[未知]";
		}
		return content;
	}

}

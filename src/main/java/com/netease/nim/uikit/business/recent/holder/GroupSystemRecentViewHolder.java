/*
 * Produces the row text for a recent contact. getContent returns descOfMsg, which shows text
 * content as is. For tip or attachment messages it asks the callback for a digest and uses the
 * customization's default digest when that yields null.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class GroupSystemRecentViewHolder extends RecentViewHolder {

	GroupSystemRecentViewHolder(BaseQuickAdapter adapter) {
		super(adapter);
	}

	@Override
	protected String getContent(final RecentContact recent) {

		return descOfMsg(recent);
	}

	@Override
	protected String getOnlineStateContent(final RecentContact recent) {
		// For a P2P session with online state on, the provider's short display for the contact id
		// replaces the parent's result.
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
			// The tip check comes before the attachment check, so a tip message never reaches the
			// attachment digest.
			content = getCallback() == null ? null : getCallback().getDigestOfTipMsg(recent);
			content = (content == null) ? NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent) : content;
		} else if (recent.getAttachment() != null) {
			content = getCallback() == null ?
					null :
					getCallback().getDigestOfAttachment(recent, recent.getAttachment());
			content = (content == null) ? NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent) : content;
		} else {
			content = "[未知]";
		}
		return content;
	}

}

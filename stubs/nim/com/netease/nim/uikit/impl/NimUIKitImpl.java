// Stand-in for the NetEase IM UIKit's NimUIKitImpl: the online-state switch and provider, and the
// default digest of a recent contact.
package com.netease.nim.uikit.impl;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class NimUIKitImpl {

    public interface OnlineStateContentProvider {
        String getSimpleDisplay(String account);
    }

    public interface RecentCustomization {
        String getDefaultDigest(RecentContact recent);
    }

    /** The local store keeps no presence of the contacts. */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return new OnlineStateContentProvider() {
            @Override
            public String getSimpleDisplay(String account) {
                return null; // no presence known, nothing to show
            }
        };
    }

    public static RecentCustomization getRecentCustomization() {
        return new RecentCustomization() {
            @Override
            public String getDefaultDigest(RecentContact recent) {
                switch (recent.getMsgType()) {
                    case image:
                        return "[图片]";
                    case custom:
                        return "[自定义消息]";
                    default:
                        return recent.getContent();
                }
            }
        };
    }
}

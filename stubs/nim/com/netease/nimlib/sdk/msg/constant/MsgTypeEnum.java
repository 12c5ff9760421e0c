// Stand-in for the NetEase IM SDK's MsgTypeEnum: text and tip, and the kinds that carry an attachment.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, tip, image, custom
}

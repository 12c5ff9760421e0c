// Stand-in for the NetEase IM SDK's MsgAttachment: the attachment of an image or custom message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}

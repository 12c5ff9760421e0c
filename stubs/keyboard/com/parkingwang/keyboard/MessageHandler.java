// Stand-in for the parkingwang plate keyboard's com.parkingwang.keyboard.MessageHandler: where the
// keyboard would send its tips and errors (string resource ids). This stand-in checks nothing that
// could fail, so it sends none.
package com.parkingwang.keyboard;

public interface MessageHandler {
    void onMessageTip(int messageId);

    void onMessageError(int messageId);
}

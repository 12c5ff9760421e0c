// Stand-in for the NetEase IM UIKit's BaseAction: an action of the chat input panel. The stand-in's
// chat screen has no action panel, so icon and title are not shown anywhere.
package com.netease.nim.uikit.business.session.actions;

public abstract class BaseAction {

    protected BaseAction(int iconResId, int titleId) {
    }

    public abstract void onClick();
}

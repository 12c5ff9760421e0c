/*
 * A shared holder for values handed between UI screens. It keeps a user name, the team name being
 * edited, a join-verification type, a nickname and an IMMessage. Each value persists until
 * overwritten, so readers see the last value set. Strings start empty, verifyType starts at 0 and
 * message starts null.
 */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class UIInfo {

    /**
     * UI传值bean
     */
    private static UIInfo ourInstance = new UIInfo();

    public static UIInfo getInstance() {
        // The instance is created when the class loads, so this normally returns that same object.
        if(ourInstance == null) ourInstance = new UIInfo();
        return ourInstance;
    }

    private String myUserName = "";// ui传给我的好友
    private String editTeamName = "";// 传递给修改群名称页面的当前群名称值
    private int verifyType = 0;// 加群验证方式
    private String nikeName = "";// 昵称
    /**
     * Stays null until a screen sets it, so readers must expect null.
     */
    private IMMessage message = null;// 传递信息

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public String getMyUserName() {
        return myUserName;
    }

    public void setMyUserName(String myUserName) {
        this.myUserName = myUserName;
    }

    public String getEditTeamName() {
        return editTeamName;
    }

    public void setEditTeamName(String editTeamName) {
        this.editTeamName = editTeamName;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
}

package com.netease.nim.uikit;

/**
 * UI用的Except回调时候的key值
 */
public class UIValue {

    /**
     * 群组key
     */
    public static final String IM_CUST_GROUP = "group_¤_admin";

    /**
     * 群key
     */
    public static final String IM_CUST_TEAM = "team_¤_admin";

    /**
     * 用户key
     */
    public static final String IM_CUST_USER = "user_¤_admin";
}

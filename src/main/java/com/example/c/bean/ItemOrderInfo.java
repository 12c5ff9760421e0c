/*
 * Holds one line of an order's amount breakdown: a label in accountName and its value, as text, in
 * account.
 */
package com.example.c.bean;

/**
 * 订单金额明细
 */
public class ItemOrderInfo {

    private String accountName;
    private String account;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}

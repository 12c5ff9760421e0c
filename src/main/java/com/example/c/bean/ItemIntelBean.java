/*
 * Holds one points-detail row: a voucher code, an amount and a score, all kept as strings, so
 * callers parse or format them themselves.
 */
package com.example.c.bean;

/**
 * 积分明细
 */
public class ItemIntelBean {

    private String voucherCode;
    private String amount;
    private String score;

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

/*
 * Holds one entry of the user's order list: its code, plus status and service type as plain int
 * codes that are given meaning by the code that reads them.
 */
package com.example.c.bean;

/**
 * 我的订单
 */
public class ItemOrderBean {

    private String code;
    private int status;
    private int serviceType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}

/*
 * Holds a quote: a list of HistoryEvaluateBean items, a list of RepairPartBean parts, the service,
 * pick-up and return amounts as doubles, and the insurance share as text. Both lists have no
 * initializer, so they are null until set and must be checked before iterating.
 */
package com.example.c.bean;

import java.util.List;

/**
 * 报价单
 */
public class ResponseObjBean {

    private List<HistoryEvaluateBean> items;
    private double servicePrice;
    private double getCarPrice;
    private double backPrice;
    /**
     * The share is text; turning it into an amount, such as "10" on a 200 service price giving 20,
     * needs parsing first.
     */
    private String insurancePercent;// 保险所占百分比
    private List<RepairPartBean> storeComponet;

    public String getInsurancePercent() {
        return insurancePercent;
    }

    public void setInsurancePercent(String insurancePercent) {
        this.insurancePercent = insurancePercent;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public double getGetCarPrice() {
        return getCarPrice;
    }

    public void setGetCarPrice(double getCarPrice) {
        this.getCarPrice = getCarPrice;
    }

    public double getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(double backPrice) {
        this.backPrice = backPrice;
    }

    public List<RepairPartBean> getStoreComponet() {
        return storeComponet;
    }

    public void setStoreComponet(List<RepairPartBean> storeComponet) {
        this.storeComponet = storeComponet;
    }

    public List<HistoryEvaluateBean> getItems() {
        return items;
    }

    public void setItems(List<HistoryEvaluateBean> items) {
        this.items = items;
    }
}

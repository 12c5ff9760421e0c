/*
 * Holds a car brand or model entry: display name, brand, logo URL and an initial letter. The
 * two-argument and three-argument constructors build entries in code, without or with a logo. None
 * of the constructors sets initial; only setInitial fills it.
 */
package com.example.c.bean;

/**
 * 车型品牌 (also the EventBus event of the model chooser)
 */
public class CarBrandBean {

    private String name;
    private String brand;
    private String imgUrl;
    private String initial;

    public CarBrandBean() {
    }

    public CarBrandBean(String name, String brand) {
        this.name = name;
        this.brand = brand;
    }

    public CarBrandBean(String name, String brand, String imgUrl) {
        this.name = name;
        this.brand = brand;
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}

/*
 * Holds a car lookup result as two strings, the car model and the VIN.
 */
package com.example.c.bean;

/**
 * 车辆查询结果
 */
public class CarPartEncryptBean {

    private String carModel;
    private String vin;

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

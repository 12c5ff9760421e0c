/*
 * Holds one car bound to the user: its id, brand name and logo, plate number, model, VIN, and
 * whether it is the default car. It is Serializable so that it can be put into an Intent or a
 * Bundle.
 */
package com.example.c.bean;

import java.io.Serializable;

/**
 * 我的车辆
 */
public class BindCarBean implements Serializable {

    private int id;
    private String brand;
    private String brandImg;
    private String carNumber;
    private boolean isDefaultCar;
    private String vehicleMode;
    private String vin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    /**
     * The getter is named getIsDefaultCar, not isDefaultCar, so bean tools read the property as
     * isDefaultCar, matching the field.
     */
    public boolean getIsDefaultCar() {
        return isDefaultCar;
    }

    public void setIsDefaultCar(boolean isDefaultCar) {
        this.isDefaultCar = isDefaultCar;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

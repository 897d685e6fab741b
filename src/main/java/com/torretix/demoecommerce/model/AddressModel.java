/*
 * Holds one delivery address as seven strings, each with a getter and setter. Nothing is checked
 * or converted, so any field is null until it is set.
 */
package com.torretix.demoecommerce.model;

/**
 * A saved delivery address; posted on the EventBus when one is chosen.
 */
public class AddressModel {

    private String name;
    /**
     * Kept as a string, so the number is stored exactly as it was set.
     */
    private String phone_no;
    private String house_no;
    private String address;
    private String area;
    private String city;
    /**
     * A string keeps leading zeros that a number type would drop.
     */
    private String pincode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}

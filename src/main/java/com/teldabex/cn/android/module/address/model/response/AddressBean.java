/*
 * Serializable holder for one address, with every field a String that has a getter and a setter.
 * Being Serializable lets it travel in Intent extras, as in AddressListActivity's "address"
 * result. The add screen is handed a blank one. The setters check nothing and store values as
 * given.
 */
package com.teldabex.cn.android.module.address.model.response;

import java.io.Serializable;

/**
 * One delivery address of address/list; isDefault "1" marks the default one, idcard the
 * receiver's ID number for cross-border orders.
 */
public class AddressBean implements Serializable {

    /**
     * A new AddressBean starts with every field null, addressId included. The add flow passes such
     * a blank bean along with a separate empty id argument.
     */
    private String addressId;
    private String name;
    private String phone;
    /**
     * Kept beside the province name as a separate field, so setting one does not change the other.
     */
    private String provinceId;
    private String province;
    private String city;
    private String district;
    private String street;
    private String postcode;
    private String idcard;
    /**
     * A String, not a boolean: the text "1" marks the default address, so a check compares it
     * against "1" rather than parsing it.
     */
    private String isDefault;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }


}

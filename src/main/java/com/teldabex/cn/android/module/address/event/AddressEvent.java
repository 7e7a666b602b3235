package com.teldabex.cn.android.module.address.event;

/**
 * Posted when an address has been saved; code "1" is success. Checkout reloads on it.
 */
public class AddressEvent {

    public String code;
    public String message;

    public AddressEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }
}

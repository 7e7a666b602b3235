/*
 * Enum of account kinds, each with a code visible only inside this package.
 */
package com.teldabex.android.net;

public enum AccountType {
    Default("");

    private String code;

    AccountType(String code) {
        this.code = code;
    }

    String getCode() {
        return code;
    }

}

package com.teldabex.stub.shop;

/**
 * A failed reply of the stand-in shop server: the envelope carries this code and msg (and data
 * when given). "11301" tells the app that the login has expired.
 */
public class ApiError extends RuntimeException {
    public static final String LOGIN_EXPIRED = "11301";

    public final String code;
    public final Object data;

    public ApiError(String code, String msg) {
        this(code, msg, null);
    }

    public ApiError(String code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    /** A plain failure, code "0". */
    public static ApiError fail(String msg) {
        return new ApiError("0", msg);
    }
}

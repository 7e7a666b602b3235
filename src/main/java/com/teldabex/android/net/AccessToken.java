/*
 * Holds a token, its refresh token, token type, expiry date and last-refresh date. There are no
 * setters, so the values are fixed at construction. The Date objects are returned exactly as they
 * were stored.
 */
package com.teldabex.android.net;

import java.util.Date;

public class AccessToken {
    private String token;
    private String refreshToken;
    private String tokenType;
    private Date expires;
    private Date lastRefresh;

    public AccessToken(String token, String refreshToken, String tokenType, Date expires, Date lastRefresh) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    /**
     * True only for a non-empty refresh token: null and empty both give false. Expiry is not
     * checked.
     */
    public boolean canRefresh() {
        return refreshToken != null && refreshToken.length() > 0;
    }
}

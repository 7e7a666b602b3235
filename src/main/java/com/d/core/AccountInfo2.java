/*
 * Keeps one shared set of account attributes, created lazily by the synchronized getInstance, and
 * stores the session id, account, page and subaccount under fixed keys through the inherited put.
 */
package com.d.core;

import org.json.JSONObject;

public class AccountInfo2 extends AttributeHolder{

    static AccountInfo2 instance;

    private AccountInfo2() {

    }

    public static synchronized AccountInfo2  getInstance() {
        if (instance == null) {
            instance = new AccountInfo2();
        }
        return instance;
    }

    public void setSessionId(String sessionId){
        put("sessionId",sessionId);
    }

    public void setAccount(JSONObject accountInfo){
        put("account",accountInfo);
    }

    public void setPage(String page){
        put("page",page);
    }

    public void setSubaccount(JSONObject subaccount){
        put("subaccount",subaccount);
    }

}

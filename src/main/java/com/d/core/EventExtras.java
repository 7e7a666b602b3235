/*
 * Builds a key-value record of event details by storing name, type, two extra strings and a target
 * app through the inherited put, each under its own fixed key.
 */
package com.d.core;

public class EventExtras extends AttributeHolder {

    private String typeKey = "type";
    private String nameKey = "name";
    private String extra1Key = "extra1";
    private String extra2Key = "extra2";
    private String targetAppKey = "targetApp";

    public void setName(String name){
        put(nameKey,name);
    }

    public void setType(String type){
        put(typeKey,type);
    }

    public void setExtra2(String extra2){
        put(extra2Key,extra2);
    }

    public void setExtra1(String extra1){
        put(extra1Key,extra1);
    }

    public void setTargetApp(String targetApp){
        put(targetAppKey,targetApp);
    }
}

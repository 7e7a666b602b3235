/*
 * Home icon row: a list of Icon entries plus one separate fightIcon of the same nested type.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public class HomeIcon {

    public List<Icon> icon;
    public Icon fightIcon;


    public static class Icon {

        public String title;
        public String imgsrc;
        public String link;
        public String id;
    }
}

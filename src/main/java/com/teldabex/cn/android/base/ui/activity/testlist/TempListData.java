/*
 * Holds a list response's orders as a raw ArrayList subclass.
 */
package com.teldabex.cn.android.base.ui.activity.testlist;

import java.util.ArrayList;

public class TempListData {

    public TempData orders;

    public static class TempData extends ArrayList {


    }
}

// Stand-in for the minified name of swipelayout's Attributes (com.daimajia.swipe.d.a_2), holding its Mode
// enum (a_3): one open row at a time, or many.
package com.daimajia.swipe.d;

public class a_2 {
    public enum a_3 {
        Single, Multiple
    }
}

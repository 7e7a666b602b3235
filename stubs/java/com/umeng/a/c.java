package com.umeng.a;

/**
 * Stand-in for the Umeng analytics agent under the minified name some classes call it by
 * (com.umeng.a.c); the same calls as c_2.
 */
public class c extends c_2 {
}

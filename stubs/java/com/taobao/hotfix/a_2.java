package com.taobao.hotfix;

/**
 * Stand-in for the Taobao hot-fix SDK's patch listener under its minified name: a(mode, result
 * code, patch version, main version code).
 */
public interface a_2 {
    void a(int mode, int resultCode, String version, int mainVerCode);
}

package com.taobao.hotfix;

/**
 * Stand-in for the Taobao hot-fix SDK's patch listener: onload(mode, result code, patch version,
 * main version code).
 */
public interface PatchLoadStatusListener {
    void onload(int mode, int resultCode, String version, int mainVerCode);
}

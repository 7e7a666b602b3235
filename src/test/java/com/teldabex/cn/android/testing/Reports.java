package com.teldabex.cn.android.testing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The calls the stand-in shop server's report address has received (ConfigArea.report). */
public final class Reports {
    private Reports() {
    }

    /** True once a call to path carried each key=value pair given. */
    public static boolean received(String path, String... keyValues) {
        List<Map<String, String>> all;
        synchronized (TestEnv.shop().state.reports) {
            all = new ArrayList<>(TestEnv.shop().state.reports);
        }
        for (Map<String, String> r : all) {
            boolean match = path.equals(r.get("path"));
            for (int i = 0; match && i < keyValues.length; i += 2) {
                match = keyValues[i + 1].equals(r.get(keyValues[i]));
            }
            if (match) {
                return true;
            }
        }
        return false;
    }
}

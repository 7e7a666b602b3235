package com.teldabex.cn.android.module.web.plugin;

import com.teldabex.cn.android.module.web.model.Command;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:url解析工具类
 */
@NBSInstrumented
public class UrlParseUtil {

    private static final String agreement = "teldabex://";

    public static Command parseCommand(String url) {
        Command command = null;
        // The prefix is matched anywhere in the string, and replace removes every occurrence, not
        // only a leading one. A null url throws here.
        if (url.indexOf(agreement) >= 0) {
            try {
                String data;
                url = url.replace(agreement, "");
                JSONObject json = NBSJSONObjectInstrumentation.init(URLDecoder.decode(url, "utf-8"));
                // When the key is absent, data stays null, and plugins that parse it then skip
                // their work.
                if (json.has("data")) {
                    data = json.getString("data");
                } else {
                    data = null;
                }
                // A missing action or domain throws JSONException, so the method returns null
                // instead of a partial Command.
                String action = json.getString("action");
                String domain = json.getString("domain");
                command = new Command();
                command.domain = domain;
                command.action = action;
                command.data = data;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return command;
    }
}

/*
 * Static helpers that turn URLs and URIs into app notifications and query bundles.
 * parseUriToNotification is the main path: it merges the URI's query into a bundle, then chooses a
 * command by scheme. A root path gets its own command. An http(s) URL becomes a configured command
 * pattern, or else an externalUrl or url command. The app's own schemes go to share commands or a
 * nested url, and anything else is unsupported. Smaller helpers rewrite hosts when not live,
 * detect web login URLs and read the return URL.
 */
package com.teldabex.cn.android.handler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.model.CommandPattern;
import com.teldabex.cn.android.proxy.ConfigProxy;

import java.net.URLDecoder;
import java.util.Map;

public class UrlResolve {

    private static String TAG = "UrlResolve";

    /**
     * Static and shared by every caller; false makes convert rewrite URLs to the alternate host.
     */
    private static boolean live = true;

    public static boolean isLive() {

        return live;
    }

    public static void setLive(boolean live) {

        UrlResolve.live = live;
    }

    public static String convert(String url){

        String convertUrl = url;
        if(!live) {
            // Runs only when live is false; replace changes every occurrence of the first host
            // segment.
            convertUrl = convertUrl.replace("/m.shop.example", "/mext.shop.example");
        }
        return convertUrl;
    }

    public static boolean requestedWebLogin(String url){

        // A substring match anywhere in the URL, so a URL that only carries it inside its query
        // also counts.
        boolean logined = url != null && url.indexOf(".shop.example/login") >= 0;
        return logined;
    }

    /**
     * A failed parse or a missing returnUrl parameter yields null; exceptions are only printed.
     */
    public static String redirectUrlAfterLogin(String url){

        String ret = null;

        try {

            Uri uri = Uri.parse(url);
            ret = uri.getQueryParameter("returnUrl");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static INotification parseUriToNotification(Context ctx, Uri uri, Bundle params) {

        INotification notification = null;
        ConfigProxy configProxy = ConfigProxy.get();
        Bundle bundleBody = new Bundle();

        // Null when the URI has no query or no well-formed key=value pair.
        Bundle queryBundle = getBundleFromUri(uri);

        if (queryBundle != null) bundleBody.putAll(queryBundle);

        // Holds the whole URI string, not only its host.
        String host = uri.toString();

        if (host.equals("/")) {

            notification = new Notification(ctx, "teldabex://");

        } else if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {

            // A pattern lookup uses convertUri, which adds a trailing slash when the URL equals
            // the configured base URL.
            if (configProxy.isVaildUrl(host)) {
                CommandPattern pattern = configProxy.getCommandPatternByUri(convertUri(uri));
                if (pattern != null) {
                    // Pattern parameters are put after the query ones, so on a shared key the
                    // pattern's value wins.
                    Bundle paramBundle = getBundleFromMap(pattern.getParams());
                    Log.i(TAG, "paramBundle:" + paramBundle);
                    if(paramBundle != null) bundleBody.putAll(paramBundle);


                    notification = new Notification(ctx, convertCommand(pattern.getCommand()), bundleBody, null, params);

                    return notification;
                }
            }

            // Valid URLs without a matching pattern also fall through to here.
            if (configProxy.isExternalUrl(host)) {
                String cmd = "externalUrl";
                notification = new Notification(ctx, cmd, uri, null, params);
            }else
                notification = new Notification(ctx, "url", uri, null, params);

        } else if ("teldabex".equalsIgnoreCase(uri.getScheme()) || "matt".equalsIgnoreCase(uri.getScheme())) {

            // With a url query parameter, share paths or uri/parse are used; without one, the
            // whole URI minus its query becomes the command after convertCommand strips the scheme
            // prefixes.
            if(Utility.isValid(uri.getQueryParameter("url"))) {

                try {

                    String path = uri.getPath();

                    // Host and path are joined directly: host share with path /link/x gives
                    // share/link/x.
                    if ("share/link/kakaoTalk".equals(uri.getHost() + path)) {

                        Bundle rBundle = new Bundle();
                        rBundle.putString("url", uri.getQueryParameter("url"));
                        rBundle.putString("message",uri.getQueryParameter("message"));
                        rBundle.putString("imageUrl",uri.getQueryParameter("imageUrl"));

                        return new Notification(ctx, "share/link/kakaoTalk", rBundle);

                    } else if ("share/link/facebook".equals(uri.getHost() + path)) {

                        Bundle rBundle = new Bundle();
                        rBundle.putString("url", uri.getQueryParameter("url"));
                        rBundle.putString("imageUrl", uri.getQueryParameter("imageUrl"));
                        rBundle.putString("title", uri.getQueryParameter("title"));
                        rBundle.putString("description", uri.getQueryParameter("description"));

                        return new Notification(ctx, "share/link/facebook", rBundle);

                    } else {

                        notification = new Notification(ctx, "uri/parse", uri.getQueryParameter("url"), null, params);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // On any exception the same uri/parse notification is used as the fallback.
                    notification = new Notification(ctx, "uri/parse", uri.getQueryParameter("url"), null, params);
                }

            } else
                notification = new Notification(ctx, convertCommand(stripQuery(host)), bundleBody, null, params);

        } else {
            // Covers every other scheme, including a URI with no scheme.
            notification = new Notification(ctx, "unsupported", uri, null, params);
        }


        return notification;
    }

    /**
     * A null map gives null; an empty map gives an empty bundle.
     */
    public static Bundle getBundleFromMap(Map<String, String> map){

        Bundle bundle = null;
        if(map != null) {
            bundle = new Bundle();
            for (String key : map.keySet()) {

                bundle.putString(key, map.get(key));
            }
        }
        return bundle;
    }

    public static Bundle getBundleFromUrlString(String url){

        String query = null;
        Bundle bundle = null;
        // Only an index above 0 counts, so for "?a=1" the question mark at index 0 yields no query
        // and a null bundle.
        int len = url.indexOf("?");

        if(len > 0 ){

            query = url.substring(len + 1);
        }

        bundle = getBundleFromQuery(query);

        return bundle;
    }

    public static Bundle getBundleFromUri(Uri uri){

        return getBundleFromQuery(uri.getQuery());
    }

    /**
     * Pieces without exactly one "=" are skipped: "a=1&b&c=x=y" keeps only a. Values are
     * URL-decoded, and null is returned when no pair is kept.
     */
    private static Bundle getBundleFromQuery(String query) {

        Bundle bundle = null;
        if(query != null) {

            String[] params = query.split("&");

            for (int i = 0; i < params.length; i++) {

                String[] keyPair = params[i].split("=");

                if (keyPair.length == 2) {
                    if (bundle == null) {

                        bundle = new Bundle();
                    }

                    bundle.putString(keyPair[0], URLDecoder.decode(keyPair[1]));
                }
            }
        }

        return bundle;
    }

    public static String stripQuery(String url){

        String ret = url;
        // Same index rule as getBundleFromUrlString: a leading "?" is kept.
        int len = ret.indexOf("?");

        if(len > 0 ){

            ret = ret.substring(0, len);
        }

        return ret;
    }


    public static String convertCommand(String commad){

        // The longer prefix is removed first; removing the bare scheme first would leave its host
        // segment in front of the command.
        return commad.replace("matt://teldabex/","").replace("matt://","");
    }

    public static Uri convertUri(Uri uri){

        Uri ret = uri;
        String url = uri.toString();

        // Only an exact string match with the configured baseUrl gets the slash appended; every
        // other URI is returned as is.
        if(url.equals(ConfigProxy.get().getUrlByKey("baseUrl"))){

            ret = Uri.parse(String.format("%s/", url));
        }

        return ret;
    }
}

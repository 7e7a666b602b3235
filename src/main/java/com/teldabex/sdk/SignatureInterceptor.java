/*
 * Adds a signature header to each outgoing request. The GET query parameters or POST form fields
 * are sorted by name, and the non-empty pairs are joined as key=value with &. Then &secret= and
 * the secret passed to the constructor are appended, the whole string is URL-decoded, and its MD5
 * from Md5Util is sent. For other methods or non-form bodies only the secret part is signed.
 */
package com.teldabex.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.teldabex.sdk.util.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {
    private Context context;
    private String secret = "";

    public SignatureInterceptor(Context context, String secret) {
        this.context = context;
        this.secret = secret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String sign = buildSignature(chain);
        // The header is left off only when the digest comes back empty.
        if (!TextUtils.isEmpty(sign)) {
            builder.addHeader("signature",sign);
        }
        return chain.proceed(builder.build());
    }

    /**
     * 添加signature 处理
     *
     * @param chain
     * @return 之后的signature 参数
     */
    private String buildSignature(Chain chain) {

        // Keys are compared as strings, by UTF-16 code unit, so B sorts before a. A key equal to
        // an existing one replaces its value, so only the last of repeated form names is signed.
        TreeMap<String, String> treeMap = new TreeMap<>(new Comparator<Object>() {
            @Override
            public int compare(Object obj1, Object obj2) {
                if (obj1 == null || obj2 == null) {
                    return 0;
                }
                // param 字典顺序排序
                return String.valueOf(obj1).compareTo(String.valueOf(obj2));
            }
        });

        //获取请求参数
        if (chain.request().method().equals("GET")) {
                HttpUrl url = chain.request().url();
                for (String key : url.queryParameterNames()) {
                    // GET names and values are URL-encoded here, while POST uses the form's
                    // already-encoded pairs, so both sort on encoded text. queryParameter returns
                    // only the first value of a repeated name.
                    treeMap.put(encodeQueryPart(key),encodeQueryPart(url.queryParameter(key)));
                }
        } else if (chain.request().method().equals("POST")) {
            RequestBody requestBody = chain.request().body();
            if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                        for (int i = 0; i < formBody.size(); i++) {
                            treeMap.put(formBody.encodedName(i),formBody.encodedValue(i));
                        }
            }
        }

        StringBuffer buffer = new StringBuffer();
        Set<Map.Entry<String, String>> entrySet = treeMap.entrySet();
        Iterator<Map.Entry<String,String>> iterator = entrySet.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();

            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with an empty name or value are dropped, so a=&b=2 signs as b=2&secret=S.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append(key + "=" + value);
        }

        // The secret is appended even when no pair was added, which gives &secret=S with a leading
        // ampersand.
        buffer.append("&secret=" + secret);

        String buildStr = buffer.toString();
        try {
            // Decoding after joining turns + into a space and %26 into &, so the hash covers
            // decoded text, not the encoded form.
            buildStr = URLDecoder.decode(buildStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = Md5Util.md5(buildStr);
        Log.i("SignatureInterceptor","sign:"+sign);

        return sign;
    }

    /**
     * Null stays null and is then skipped by the join; the encoder turns spaces into +.
     */
    private static String encodeQueryPart(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}

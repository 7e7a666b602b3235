/*
 * Keeps the list of server address entries, each with a name, a preference key, a default URL and
 * a map of sub-addresses, and hands it to callers as parallel arrays. Each of the other public
 * methods calls loadAddresses afresh, so nothing is cached between calls. loadAddresses reads an
 * edited copy from external storage when the logging flag or build check allows it and the copy is
 * non-empty. Otherwise it reads the bundled serveraddress XML resource. updateSubAddress reloads
 * the list, changes the matching entries and writes the whole list back through
 * saveAddressesToFile, so edits persist only while that same gate is open and storage is mounted.
 */
package com.teldabex.cn.android.module.setting.address;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.setting.model.ServerAddressBean;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.sdk.log2.LogWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 地址管理
 */
public class ServerAddressStore {


    /**
     * Returns each entry's saveKey in load order, or an empty list when loading yields null.
     */
    public static List<String> getServerKeys(Context context) {
        List<ServerAddressBean> serverAddressBeanList = loadAddresses(context);
        List<String> keys = new ArrayList<>();
        if (serverAddressBeanList != null) {
            for (ServerAddressBean serverAddressBean : serverAddressBeanList) {
                keys.add(serverAddressBean.saveKey);
            }
        }
        return keys;
    }

    /**
     * Names come in the same order as getServerKeys, so index i in both arrays refers to the same
     * entry while the stored list is unchanged.
     */
    public static String[] getServerNames(Context context) {
        List<ServerAddressBean> serverAddressBeanList = loadAddresses(context);
        List<String> names = new ArrayList<>();
        if (serverAddressBeanList != null) {
            for (ServerAddressBean serverAddressBean : serverAddressBeanList) {
                names.add(serverAddressBean.name);
            }
        }
        return names.toArray(new String[names.size()]);
    }


    public static String[] getSubAddressKeys(Context context) {
        String[] keys = null;
        List<ServerAddressBean> serverAddressBeanList = loadAddresses(context);
        if (serverAddressBeanList != null) {
            // Keys come from the first entry's map only, so this assumes every entry shares its
            // sub-address keys. An empty list makes get(0) throw, and a null list gives a null
            // result rather than an empty array.
            Map<String, String> subAddressMap = serverAddressBeanList.get(0).subAddressMap;
            keys = subAddressMap.keySet().toArray(new String[subAddressMap.size()]);
        }
        return keys;
    }

    public static String[] getDefaultUrls(Context context) {
        List<String> defaultUrls = new ArrayList<>();
        List<ServerAddressBean> serverAddressBeanList = loadAddresses(context);
        if (serverAddressBeanList != null) {
            for (ServerAddressBean serverAddressBean : serverAddressBeanList) {
                String defaultUrl = serverAddressBean.defaultUrl;
                if ("QA_TEST".equals("store_upgrade")) {
                    defaultUrl = SharedPrefsUtils.getString(context, serverAddressBean.saveKey, defaultUrl);
                    if(serverAddressBean.saveKey.equals("report_address_key")){
                        defaultUrl = "https://preprodreport.example/";
                    }
                }
                defaultUrls.add(defaultUrl);
            }
        }
        return defaultUrls.toArray(new String[defaultUrls.size()]);
    }


    /**
     * Row i holds entry i's sub-address values in its map's iteration order. No keys come with
     * them, so pairing them with getSubAddressKeys rests on that order. The result is null when
     * loading yields null.
     */
    public static String[][] getSubAddressValues(Context context) {
        String[][] subAddressValues = null;
        List<ServerAddressBean> serverAddressBeanList = loadAddresses(context);
        if (serverAddressBeanList != null) {
            subAddressValues = new String[serverAddressBeanList.size()][];
            for (int i = 0; i < serverAddressBeanList.size(); i++) {
                Map<String, String> subAddressMap = serverAddressBeanList.get(i).subAddressMap;
                subAddressValues[i] = subAddressMap.values().toArray(new String[subAddressMap.size()]);
            }
        }
        return subAddressValues;
    }

    /**
     * Sets key to value in the sub-address map of every entry whose name matches. A blank key or
     * value leaves the maps unchanged, but the list is still saved, and the save result is
     * discarded.
     */
    public static void updateSubAddress(Context context, String name, String key, String value) {
        List<ServerAddressBean> serverAddressBeanList = loadAddresses(context);
        if (serverAddressBeanList != null) {
            for (int i = 0; i < serverAddressBeanList.size(); i++) {
                ServerAddressBean serverAddressBean = serverAddressBeanList.get(i);
                // TextUtils.equals treats two nulls as equal, so a null name matches entries that
                // have no name.
                if (TextUtils.equals(serverAddressBean.name, name)) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        serverAddressBean.subAddressMap.put(key, value);
                    }
                }
            }
        }
        saveAddressesToFile(serverAddressBeanList);
    }


    /**
     * Writes an addresses element holding one address element per entry, with name, save_key,
     * default_url and sub_address_map/item children. Each item carries its map key in a type
     * attribute, which is the shape loadAddresses parses. Returns true only when the gate is open,
     * storage is mounted and the whole document is written; any exception is printed and yields
     * false.
     */
    private static boolean saveAddressesToFile(List<ServerAddressBean> addressList) {
        boolean success = false;
        if ((LogWriter.enabled || "QA_TEST".equals("store_upgrade")) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            File saveFile = new File(sdCardDir, "editedServerAddress.xml");
            XmlSerializer serializer = Xml.newSerializer();
            FileOutputStream out = null;
            try {
                // Opening the stream truncates any earlier copy, so every save rewrites the file
                // in full.
                out = new FileOutputStream(saveFile);
                serializer.setOutput(out, "utf-8");
                serializer.startDocument("utf-8", true);
                serializer.startTag(null, "addresses");
                for (ServerAddressBean address : addressList) {
                    serializer.startTag(null, "address");
                    {
                        //////name
                        serializer.startTag(null, "name");
                        serializer.text(address.name);
                        serializer.endTag(null, "name");
                        //////save_key
                        serializer.startTag(null, "save_key");
                        serializer.text(address.saveKey);
                        serializer.endTag(null, "save_key");
                        //////default_url
                        serializer.startTag(null, "default_url");
                        serializer.text(address.defaultUrl);
                        serializer.endTag(null, "default_url");
                        //////sub_address_map
                        serializer.startTag(null, "sub_address_map");
                        {
                            for (Map.Entry<String, String> entry : address.subAddressMap.entrySet()) {
                                serializer.startTag(null, "item");
                                serializer.attribute(null, "type", entry.getKey());
                                serializer.text(entry.getValue());
                                serializer.endTag(null, "item");
                            }
                        }
                        serializer.endTag(null, "sub_address_map");
                    }
                    serializer.endTag(null, "address");
                }
                serializer.endTag(null, "addresses");
                serializer.endDocument();
                out.flush();
                out.close();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }


    public static List<ServerAddressBean> loadAddresses(Context context) {
        XmlPullParser parser = null;
        if ((LogWriter.enabled || "QA_TEST".equals("store_upgrade")) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            File saveFile = new File(sdCardDir, "editedServerAddress.xml");
            try {
                // A missing copy is created empty and the bundled resource is used. On later calls
                // the empty file fails the available() check below and still falls back to the
                // resource.
                if (!saveFile.exists()) {
                    if (LogWriter.enabled||"QA_TEST".equals("store_upgrade")) {
                        saveFile.createNewFile();
                    }
                    parser = context.getResources().getXml(R.xml.serveraddress);
                } else if (saveFile.exists()) {
                    FileInputStream inStream = new FileInputStream(saveFile);
                    if (inStream.available() > 0) {
                        parser = Xml.newPullParser();
                        parser.setInput(inStream, "utf-8");
                    } else {
                        parser = context.getResources().getXml(R.xml.serveraddress);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while opening the copy falls back to the bundled resource.
                parser = context.getResources().getXml(R.xml.serveraddress);
            }
        } else {
            parser = context.getResources().getXml(R.xml.serveraddress);
        }
        Map<String, String> subAddressMap = null;
        List<ServerAddressBean> addressList = null;
        ServerAddressBean addressBean = null;
        try {
            // Walks the events one by one. Each nextText() call consumes a leaf element up to its
            // end tag, so the next() below steps past that element. An XmlPullParserException or
            // IOException stops the walk and returns the entries finished so far.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        addressList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // A new address starts a fresh bean; child tags seen outside an address
                        // are ignored because addressBean is null there.
                        if (name.equalsIgnoreCase("address")) {
                            addressBean = new ServerAddressBean();
                        } else if (addressBean != null) {
                            if (name.equalsIgnoreCase("name")) {
                                addressBean.name = parser.nextText();
                            } else if (name.equalsIgnoreCase("save_key")) {
                                addressBean.saveKey = parser.nextText();
                            } else if (name.equalsIgnoreCase("default_url")) {
                                addressBean.defaultUrl = parser.nextText();
                            } else if (name.equalsIgnoreCase("sub_address_map")) {
                                subAddressMap = new HashMap<>();
                            } else if (name.equalsIgnoreCase("item")) {
                                // The first attribute is read whatever its name, so the type must
                                // be the only or first attribute. Items with an empty type are
                                // skipped.
                                String type = parser.getAttributeValue(0);
                                if (!TextUtils.isEmpty(type)) {
                                    subAddressMap.put(type, parser.nextText());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // At the address end tag the bean takes the current map, or null if no
                        // sub_address_map appeared, and both are reset for the next entry.
                        // Example: name A with one item of type x and text u yields an entry named
                        // A whose map is {x=u}.
                        if (parser.getName().equalsIgnoreCase("address") && addressBean != null) {
                            addressBean.subAddressMap = subAddressMap;
                            if (addressBean != null) {
                                addressList.add(addressBean);
                            }
                            subAddressMap = null;
                            addressBean = null;
                        }
                        break;
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addressList;
    }

}

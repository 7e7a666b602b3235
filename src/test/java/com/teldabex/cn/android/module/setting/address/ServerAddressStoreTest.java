package com.teldabex.cn.android.module.setting.address;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.teldabex.cn.android.module.setting.model.ServerAddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerAddressStoreTest {

    @Test
    public void bundledAddressesPointAtTheStandInServer() {
        List<ServerAddressBean> list = ServerAddressStore.loadAddresses(RuntimeEnvironment.getApplication());
        assertEquals(7, list.size());
        for (ServerAddressBean bean : list) {
            assertEquals(true, bean.defaultUrl.startsWith("http://127.0.0.1:18080/"));
        }
        assertEquals("api_address_key", ServerAddressStore.getServerKeys(RuntimeEnvironment.getApplication()).get(0));
    }
}

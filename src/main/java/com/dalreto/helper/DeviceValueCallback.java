package com.dalreto.helper;

import com.ta.utdid2.a.a_2;

/**
 * Receives the device value that getDeviceValueAsync looked up.
 */
public interface DeviceValueCallback extends a_2.Callback {
}

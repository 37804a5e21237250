/*
 * Reads the device identity once in getInstance, choosing the call by API level, and holds it in
 * an immutable instance; getImsiSIM1 returns that same value every time.
 */
package com.learning.cricketfastline.Utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The identity (IMEI) of SIM slot 1, read when the instance is made; needs READ_PHONE_STATE.
 */
public class TelephonyInfo1 {
    private final String imsiSIM1;

    private TelephonyInfo1(String imsiSIM1) {
        this.imsiSIM1 = imsiSIM1;
    }

    public static TelephonyInfo1 getInstance(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei(int) exists only from API 26 (O); older versions use getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new TelephonyInfo1(telephonyManager.getImei(0));
        }
        return new TelephonyInfo1(telephonyManager.getDeviceId());
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }
}

/*
 * Reads the hardware address of the wlan0 network interface and formats it as colon-separated
 * two-digit lowercase hex, only when both ACCESS_WIFI_STATE and READ_PHONE_STATE are granted. A
 * missing permission, no such interface, an empty address or an exception all yield an empty
 * string.
 */
package com.elvonex.core;

import android.Manifest;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;

import java.net.NetworkInterface;

public class MacUtils {

    public static String getMac() {
        String macSerial = "";
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_WIFI_STATE)&&PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)){
            Log.e("TAG", "getMac:2 " );
            try {
                NetworkInterface nif = NetworkInterface.getByName("wlan0");
                if (nif != null) {
                    byte[] macAddress = nif.getHardwareAddress();
                    if (macAddress != null && macAddress.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < macAddress.length; i++) {
                            if (i != 0) {
                                builder.append(':');
                            }
                            // Masking with 255 turns the signed byte into 0 to 255, so byte -1
                            // becomes 255 and prints as ff.
                            String str = Integer.toHexString(macAddress[i] & 255);
                            // Pads single digits, so 10 gives a and becomes 0a.
                            if (str.length() == 1) {
                                str = "0" + str;
                            }
                            builder.append(str);
                        }
                        macSerial = builder.toString();
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "getMac:1 " );
            }
        }else {
            Log.e("TAG", "getMac: " );
        }
        return macSerial;
    }
}

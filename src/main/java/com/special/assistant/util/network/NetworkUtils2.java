/*
 * Reads Wi-Fi state from the system WifiManager: the network name, the signal, the gateway address
 * from DHCP, and a timed reachability probe of that gateway. Connection state comes from
 * ProcessUtils' network type. Each call queries again and falls back to a fixed value when the
 * manager or its info is missing.
 */
package com.special.assistant.util.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.special.base.application.BaseApplication;
import com.special.utils.ProcessUtils;

import java.net.InetAddress;

/** The network the device is on: whether it is connected, and the Wi-Fi's name, signal, router and the delay to it. */
public class NetworkUtils2 {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private static WifiManager wifiManager(Context context) {
        // The Wi-Fi service is looked up through the application context, whatever context the
        // caller passes.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The name of the Wi-Fi network, without quotes; "" when there is none. */
    public static String getSsid(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system reports "<unknown ssid>" when the name is unavailable; that value and null
        // both become "".
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // For example, "\"Home\"" becomes Home. The length check keeps a lone quote character from
        // being cut.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The Wi-Fi signal in dBm. */
    public static int getWifiRssi(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // Returns -127 when there is no manager or no connection info.
        return info == null ? -127 : info.getRssi();
    }

    /** The router's address on the Wi-Fi network, from its DHCP answer. */
    public static String getRouterAddress() {
        WifiManager manager = wifiManager(BaseApplication.getContext());
        DhcpInfo dhcp = manager == null ? null : manager.getDhcpInfo();
        int gateway = dhcp == null ? 0 : dhcp.gateway;
        return (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "." + ((gateway >> 16) & 0xFF) + "." + ((gateway >>> 24) & 0xFF);
    }

    /** The time the router takes to answer, as text ("" when it does not answer within a second). */
    public static String getNetworkDelay() {
        try {
            long start = System.currentTimeMillis();
            // This blocks for up to 1000 ms. The address is numeric, so no name lookup is made. An
            // answer after 12 ms, for example, returns "12 ms".
            if (InetAddress.getByName(getRouterAddress()).isReachable(1000)) {
                return (System.currentTimeMillis() - start) + " ms";
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        // Network type 0 counts as not connected; any other type counts as connected.
        return ProcessUtils.getNetworkType(context) != 0;
    }
}

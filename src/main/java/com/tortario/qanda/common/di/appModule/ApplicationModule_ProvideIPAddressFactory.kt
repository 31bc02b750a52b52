/*
 * Finds the device's IP address as text. When Wi-Fi is enabled it uses the Wi-Fi DHCP info;
 * otherwise it takes the first non-loopback address of the network interfaces. IPv6 results lose
 * their zone suffix and are upper-cased. Any exception, including one from a null context, ends in
 * the catch, and the method then returns an empty string. It also returns an empty string when no
 * address qualifies.
 */
package com.tortario.qanda.common.di.appModule

import android.content.Context
import android.net.wifi.WifiManager
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import pl.a_2

class ApplicationModule_ProvideIPAddressFactory : a_2<String> {
    override fun get(): String {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun provideIpAddress(module: ApplicationModule, context: Context?): String {
            try {
                val wifiManager = context!!.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                // With Wi-Fi enabled, the DHCP-assigned address is reported instead of the first
                // non-loopback interface address.
                if (!wifiManager.isWifiEnabled) {
                    // Interfaces and their addresses are scanned in enumeration order, and the
                    // first non-loopback address wins, whether it is IPv4 or IPv6.
                    val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                    for (networkInterface in interfaces) {
                        val addresses = Collections.list(networkInterface.inetAddresses)
                        for (address in addresses) {
                            if (!address.isLoopbackAddress) {
                                var ips = address.hostAddress
                                val isIPv4 = ips.indexOf(':') < 0
                                if (isIPv4) {
                                    return ips
                                } else {
                                    // For example, fe80::1%wlan0 is cut at the percent sign to
                                    // fe80::1 and returned as FE80::1.
                                    val delim = ips.indexOf('%')
                                    if (delim >= 0) {
                                        ips = ips.substring(0, delim)
                                    }
                                    return ips.toUpperCase()
                                }
                            }
                        }
                    }
                } else {
                    val ip = wifiManager.dhcpInfo.ipAddress
                    // The int holds the lowest octet first, so 0x0101A8C0 prints as 192.168.1.1.
                    val ipString = String.format(Locale.US,
                        "%d.%d.%d.%d",
                        ip and 0xff,
                        ip shr 8 and 0xff,
                        ip shr 16 and 0xff,
                        ip shr 24 and 0xff
                    )
                    return ipString
                }
            } catch (e: Exception) {
                ar.a_2.d(e)
            }
            return ""
        }
    }
}

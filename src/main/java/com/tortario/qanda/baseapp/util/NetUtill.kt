/*
 * Returns an IPv6 address of the device as text, or null. Every exception raised while listing
 * interfaces or their addresses is logged through Timber and turned into null by runCatching.
 */
package com.tortario.qanda.baseapp.util

import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.Collections
import timber.log.Timber

fun getIpv6Address(): String? {
    return runCatching {
        // If getNetworkInterfaces returns null, Collections.list throws, and the result is null.
        val networkInterfaces: ArrayList<NetworkInterface> =
            Collections.list(NetworkInterface.getNetworkInterfaces())

        networkInterfaces.getPublicIpv6Address()
    }
        .onFailure {
            Timber.e(it)
        }
        .getOrNull()
}

// First non-loopback IPv6 address, without its scope id
private fun ArrayList<NetworkInterface>.getPublicIpv6Address(): String? {
    val inetAddresses = mutableListOf<InetAddress>()
    for (networkInterface in this) {
        val interfaceAddresses: List<InetAddress> =
            Collections.list(networkInterface.inetAddresses)
        inetAddresses.addAll(interfaceAddresses)
    }

    // The first match follows interface enumeration order, then each interface's own address
    // order. The result is null when no address qualifies.
    return inetAddresses
        .filterIsInstance<Inet6Address>()
        .filter { !it.isLoopbackAddress }
        .map { it.hostAddress?.substringBefore('%') }
        .firstOrNull()
}

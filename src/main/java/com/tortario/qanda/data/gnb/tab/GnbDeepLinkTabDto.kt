/*
 * Internal serializable model of one tab: a name, a deeplink string and the supported device type
 * strings, with JSON keys pinned by SerialName.
 */
package com.tortario.qanda.data.gnb.tab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GnbDeepLinkTabDto(
    @SerialName("name")
    val name: String,
    @SerialName("deeplink")
    val deeplink: String,
    @SerialName("supportedDeviceTypes")
    val supportedDeviceTypes: List<String>,
)

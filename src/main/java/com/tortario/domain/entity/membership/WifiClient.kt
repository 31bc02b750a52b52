/*
 * Describes a Wi-Fi client's group, membership code, name and location; coordinates default to
 * zero.
 */
package com.tortario.domain.entity.membership

data class WifiClient (
    var id: Int = 0,
    var group: String? = null,
    var membershipCode: String? = null,
    var lat: Float = 0f,
    var lng: Float = 0f,
    var groupLogo: String? = null,
    var groupKey: String? = null,
    var name: String?= null
)

/*
 * Holds one entry of a franchise personal ranking: an optional id and count, plus required
 * profile, contact and grouping strings.
 */
package com.tortario.domain.entity

data class FranchisePersonalRank(var id: Int? = null,
                         var count: Int? = null,
                         var profileImageUrl: String,
                         var nickname: String,
                         var email: String,
                         var wifiClient: String,
                         var logo: String,
                         var groupKey: String)

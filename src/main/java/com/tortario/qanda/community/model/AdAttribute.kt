/*
 * Groups four string identifiers for an ad: request, ad id, ad UUID and screen.
 */
package com.tortario.qanda.community.model

data class AdAttribute(
    val requestUuid: String,
    val adId: String,
    val adUuid: String,
    val screen: String
)

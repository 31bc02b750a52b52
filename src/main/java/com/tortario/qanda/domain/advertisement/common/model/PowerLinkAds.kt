/*
 * Wraps a list of PowerLinkAd entries, where the list itself may be null as well as empty.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class PowerLinkAds(val ads: ArrayList<PowerLinkAd>?)

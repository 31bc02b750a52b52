/*
 * Sealed root for banner ad variants such as BannerInHouseAd.
 */
package com.tortario.qanda.domain.advertisement.common.model

sealed class BannerAd

/*
 * Declares a manager contract that binds the shared ad manager base to native ads.
 */
package com.tortario.qanda.advertisement.utils.nam

import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import qk.LoadedNativeAd

interface NamNativeAdManager : BaseAdManager<LoadedNativeAd>

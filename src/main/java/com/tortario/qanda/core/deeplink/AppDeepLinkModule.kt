/*
 * Anchors the deep link registry that DeepLinkDispatch generates for this module.
 */
package com.tortario.qanda.core.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
class AppDeepLinkModule

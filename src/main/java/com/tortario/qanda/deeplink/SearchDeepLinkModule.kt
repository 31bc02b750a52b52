/*
 * Empty open class annotated as a DeepLinkDispatch deep link module.
 */
package com.tortario.qanda.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
open class SearchDeepLinkModule

/*
 * Declares an empty DeepLinkDispatch module for the scrap note feature.
 */
package com.tortario.scrapnote.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
open class ScrapNoteDeepLinkModule {

}

package com.tortario.scrapnote.deeplink

/**
 * Declared open with no members, so it exists only to be subclassed.
 */
open class ScrapNoteDeepLinkModule {

}

/*
 * Declares an empty open class with no members, which other classes may extend.
 */
package com.tortario.reviewnote.deeplink

open class ReviewNoteDeepLinkModule

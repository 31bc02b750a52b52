/*
 * Declares an empty open class with no members, left open for subclassing.
 */
package com.tortario.qanda.deeplink

open class BadgeDeepLinkModule

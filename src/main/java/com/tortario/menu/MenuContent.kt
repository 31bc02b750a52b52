/*
 * Marks menu entries that can carry a deeplink, which may be null.
 */
package com.tortario.menu

sealed class MenuContent : Menu() {
    abstract val deeplink: String?
}

/*
 * Is the root of the menu item hierarchy, where every item has a title and, being sealed, its
 * subclasses must stay in this package.
 */
package com.tortario.menu

sealed class Menu {
    abstract val title: String
}

/*
 * Distinguishes MENU_CATEGORY from MENU with two constants.
 */
package com.tortario.menu

enum class MenuType {
    MENU_CATEGORY, MENU
}

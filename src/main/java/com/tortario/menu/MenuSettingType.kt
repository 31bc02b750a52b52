/*
 * Lists the two setting kinds, MY_PAGE and ALL_MENU.
 */
package com.tortario.menu

enum class MenuSettingType {
    MY_PAGE, ALL_MENU
}

/*
 * Names two routes, and MainMenuFragment uses these same names as literal route strings.
 */
package com.tortario.menu

enum class Router {
    MENU,
    MY_PAGE
}

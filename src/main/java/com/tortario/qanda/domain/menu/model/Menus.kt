/*
 * The menu items together with profile details; grade, school name, coin and tutor link may be
 * null.
 */
package com.tortario.qanda.domain.menu.model

data class Menus(
    val menuItems: List<MenuItem>,
    val nickname: String,
    val profileImageUri: String,
    val grade: String?,
    val schoolName: String?,
    val coin: String?,
    val tutorLinkUri: String?
)

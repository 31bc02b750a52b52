/*
 * Builds a CheckBoxItem from an integer and a string, leaving its third argument null.
 */
package com.tortario.login.ui

import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem

class AdminCheckBoxItemFactory :
        Function2<Int, String, CheckBoxItem> {
            override fun invoke(p1: Int, p2: String): CheckBoxItem {
                return CheckBoxItem(p1, p2, null)
            }
        }

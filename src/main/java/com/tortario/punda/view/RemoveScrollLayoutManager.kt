/*
 * LinearLayoutManager that always reports vertical scrolling as impossible.
 */
package com.tortario.punda.view

import androidx.recyclerview.widget.LinearLayoutManager

class RemoveScrollLayoutManager protected constructor() :
    LinearLayoutManager(null) {

    override fun canScrollVertically(): Boolean = false

}

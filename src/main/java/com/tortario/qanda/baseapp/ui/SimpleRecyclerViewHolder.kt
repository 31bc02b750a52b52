/*
 * Open base holder built through a protected no-argument constructor passing null.
 */
package com.tortario.qanda.baseapp.ui

import androidx.recyclerview.widget.RecyclerView

open class SimpleRecyclerViewHolder protected constructor() : RecyclerView.ViewHolder(null)

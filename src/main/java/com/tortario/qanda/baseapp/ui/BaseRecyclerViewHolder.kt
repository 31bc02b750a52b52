/*
 * Base view holder that exposes its root view as rootView.
 */
package com.tortario.qanda.baseapp.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

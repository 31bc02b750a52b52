/*
 * A plain RecyclerView holder that only wraps the given item view.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyInfoViewHolder(item: View) : RecyclerView.ViewHolder(item)

package com.tortario.qanda.baseapp.ui

/** The view holder base that the punda and feed adapters name: the app's [BaseRecyclerViewHolder]. */
typealias BaseViewHolder = BaseRecyclerViewHolder

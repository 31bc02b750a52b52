package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** The stored-preference screen (actv_localstore.xml): its list. */
class ActvLocalstoreBinding private constructor(
    private val rootView: View,
    val localStoreRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActvLocalstoreBinding {
            val root = inflater.inflate(R.layout.actv_localstore, parent, false)
            if (attachToParent) parent?.addView(root)
            return ActvLocalstoreBinding(root, root.requireView(R.id.local_store_recycler_view))
        }
    }
}

package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** The views of one stored-preference row (item_localstore.xml): key, value editor with its save button, boolean switch. */
class ItemLocalstoreBinding private constructor(
    private val rootView: View,
    val localStoreKey: TextView,
    val localStoreValue: TextView,
    val localStoreStringContainer: View,
    val localStoreStringSave: Button,
    val localStoreBooleanSave: SwitchCompat
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemLocalstoreBinding {
            val root = inflater.inflate(R.layout.item_localstore, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ItemLocalstoreBinding(
            root,
            root.requireView(R.id.local_store_key),
            root.requireView(R.id.local_store_value),
            root.requireView(R.id.local_store_string_container),
            root.requireView(R.id.local_store_string_save),
            root.requireView(R.id.local_store_boolean_save)
        )
    }
}

/** The view of [id] under this root; a missing one fails with its name, as generated bindings do. */
internal fun <T : View> View.requireView(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

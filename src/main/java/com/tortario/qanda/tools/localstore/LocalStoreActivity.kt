/*
 * Copies every entry of localStore.preferences into a LocalStoreItem, sorts the items by key and
 * shows them in a list. A row shows a switch for a Boolean value and a text field with a save
 * button for any other value. Either control writes the new value into the row's item and calls
 * saveLocal with this activity.
 */
package com.tortario.qanda.tools.localstore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.modules.base.ui.FormulaRelatedAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.databinding.ActvLocalstoreBinding
import com.tortario.qanda.databinding.ItemLocalstoreBinding
import kotlin.LazyThreadSafetyMode

class LocalStoreActivity : BaseActivityV3() {

    /**
     * The binding is created without locking on first access, which is the setContentView call in
     * onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvLocalstoreBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val allLocalStore = mutableListOf<LocalStoreItem>()
        localStore.preferences.all.forEach {
            allLocalStore.add(LocalStoreItem(it.key, it.value))
        }
        // The items are sorted by key with compareValues, so the keys "b" and "a" end up in the
        // order "a", "b".
        if (allLocalStore.size > 1) {
            allLocalStore.sortWith(object : Comparator<LocalStoreItem> {
                override fun compare(a: LocalStoreItem, b: LocalStoreItem): Int = compareValues(a.key, b.key)
            })
        }
        val adapter = LocalStoreAdapter(this, allLocalStore)
        binding.localStoreRecyclerView.adapter = adapter
    }

    inner class LocalStoreAdapter(context: Context, data: MutableList<LocalStoreItem>) :
        FormulaRelatedAdapter<LocalStoreItem, RecyclerView.ViewHolder>(context, data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return LocalStoreViewHolder(
                ItemLocalstoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as LocalStoreViewHolder
            val localStore = mItems[position]

            // Boolean values show only the switch, and every other type shows only the text
            // container.
            viewHolder.binding.localStoreStringContainer.visibility =
                if (localStore.value is Boolean) View.GONE else View.VISIBLE
            viewHolder.binding.localStoreBooleanSave.visibility =
                if (localStore.value is Boolean) View.VISIBLE else View.GONE

            // The old listener is removed before isChecked is set. Otherwise a recycled row's
            // listener would fire and save the previous item with this row's state.
            if (localStore.value is Boolean) {
                (viewHolder.binding.localStoreBooleanSave as SwitchCompat)
                    .setOnCheckedChangeListener(null)
                (viewHolder.binding.localStoreBooleanSave as SwitchCompat)
                    .isChecked = (localStore.value as Boolean)
                (viewHolder.binding.localStoreBooleanSave as SwitchCompat)
                    .setOnCheckedChangeListener { compoundButton, b ->
                        localStore.value = b
                        localStore.saveLocal(this@LocalStoreActivity)
                    }
            } else {
                (viewHolder.binding.localStoreBooleanSave as SwitchCompat)
                    .setOnCheckedChangeListener { _, _ -> }
            }

            viewHolder.binding.localStoreKey.text = localStore.key
            // The value is shown through toString, so null appears as "null" and an Int 5 appears
            // as "5".
            viewHolder.binding.localStoreValue.setText(localStore.value.toString())
            viewHolder.binding.localStoreStringSave.setOnClickListener {
                // Save stores the field's text as a String whatever type the value had, so a Long
                // 5 is saved back as "5".
                localStore.value = viewHolder.binding.localStoreValue.text.toString()
                localStore.saveLocal(this@LocalStoreActivity)
            }
        }

        /**
         * Keeps the row binding so onBindViewHolder can reach the views after its cast.
         */
        internal inner class LocalStoreViewHolder(
            val binding: ItemLocalstoreBinding
        ) : BaseViewHolder(binding.root)
    }
}

/*
 * Forwards each check change of a local store switch to the holder's setValueBoolean, keyed by the
 * bound item's key.
 */
package com.tortario.qanda.common.ui

import android.widget.CompoundButton

class LocalStoreCheckedListener(
    private val holder: LocalStoreAdapter.LocalStoreViewHolder,
    private val item: LocalStoreKeyValue
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        holder.setValueBoolean(item.key, isChecked)
    }
}

/*
 * Shows local store entries as editable rows and returns edits through the caller's type-specific
 * setter callbacks. Boolean values get a switch that is wired to a LocalStoreCheckedListener.
 * Other values get a text field, whose save button parses the text by the value's original type.
 * The adapter never changes data itself, so a rebind resets the field to item.value unless the
 * caller has updated the list.
 */
package com.tortario.qanda.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ItemLocalstoreBinding

class LocalStoreAdapter(
    private val data: ArrayList<LocalStoreKeyValue>,
    private val setValueString: (String, String) -> Unit,
    private val setValueInt: (String, Int) -> Unit,
    private val setValueLong: (String, Long) -> Unit,
    private val setValueBoolean: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = data.size
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as LocalStoreViewHolder
        holder.binding.run {
            val item = data[position]
            localStoreStringContainer.visibility = if (item.value is Boolean) View.GONE else View.VISIBLE
            localStoreBooleanSave.visibility = if (item.value is Boolean) View.VISIBLE else View.GONE
            if (item.value is Boolean) {
                // The listener is detached first because setting isChecked fires it, which would
                // write the value back. On a recycled row, it would report the value under the
                // previous item's key.
                localStoreBooleanSave.setOnCheckedChangeListener(null)
                localStoreBooleanSave.isChecked = (item.value as? Boolean) == true
                localStoreBooleanSave.setOnCheckedChangeListener(LocalStoreCheckedListener(holder, item))
            } else {
                // A no-op listener replaces any listener left over from a Boolean item this
                // recycled holder showed before.
                localStoreBooleanSave.setOnCheckedChangeListener { _, _ -> }
            }
            localStoreKey.text = item.key
            localStoreValue.text = item.value.toString()
            // The text is read at save time. For an Int item, "12" saves 12, while "12a" or a
            // number past Int range throws and is dropped without feedback. Values of other types,
            // such as Double, match no branch, so nothing is saved.
            localStoreStringSave.setOnClickListener {
                val key = item.key
                when (item.value) {
                    is String -> setValueString.invoke(key, localStoreValue.text.toString())
                    is Int -> try {
                        setValueInt.invoke(key, localStoreValue.text.toString().toInt())
                    } catch (e: Throwable) {
                        // input that is not a number is ignored
                    }
                    is Long -> try {
                        setValueLong.invoke(key, localStoreValue.text.toString().toLong())
                    } catch (e: Throwable) {
                        // input that is not a number is ignored
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLocalstoreBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_localstore, parent, false
            )
        )
        return LocalStoreViewHolder(binding, setValueString, setValueInt, setValueLong, setValueBoolean)
    }

    class LocalStoreViewHolder(
        val binding: ItemLocalstoreBinding,
        val setValueString: (String, String) -> Unit,
        val setValueInt: (String, Int) -> Unit,
        val setValueLong: (String, Long) -> Unit,
        val setValueBoolean: (String, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}

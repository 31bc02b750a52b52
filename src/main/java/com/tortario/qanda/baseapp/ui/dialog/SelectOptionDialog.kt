/*
 * Shows a dialog listing CheckBoxItem rows in a RecyclerView, with an optional title and positive
 * and negative buttons. The adapter reads the shared items list and the showCheck, useBackground
 * and checkBoxCallBack settings each time a row is bound, so these should be set before the list
 * first lays out. A one-shot pre-draw listener caps the list height after its first measure,
 * unless resetListHeight removes it first so the list fills the remaining space instead.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.DialogSelectOptionBinding
import com.tortario.qanda.baseapp.databinding.RecvItemCheckboxBinding

open class SelectOptionDialog : BaseDialog {

    protected val binding = DialogSelectOptionBinding.inflate(LayoutInflater.from(context))
    protected var items = emptyList<CheckBoxItem>()
    protected val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = RecvItemCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CheckBoxViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only CheckBoxViewHolder is ever created, so this cast cannot fail.
            holder as CheckBoxViewHolder
            val checkBoxLayout = holder.checkBox
            with(checkBoxLayout) {
                // Clears selection left over from a recycled row before the new item is applied.
                checkboxBorder.isSelected = false
                checkboxCircle.isSelected = false
                setCheckBoxItem(items[position])
                // Pushed only when false, so the row's own default applies otherwise.
                if (!this@SelectOptionDialog.showCheck) setShowCheck(this@SelectOptionDialog.showCheck)
                if (!this@SelectOptionDialog.useBackground) setUseBackground(this@SelectOptionDialog.useBackground)
                // updateState runs before the callback is attached.
                if (this@SelectOptionDialog.checkBoxCallBack != null) {
                    updateState()
                    setCheckBoxCallBack(this@SelectOptionDialog.checkBoxCallBack!!)
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
    var checkBoxCallBack: CheckBoxLayout.CheckBoxCallBack ?= null
    var showCheck = true
    var useBackground = true

    // Caps the list at 300dp once it has been measured.
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Example: at density 2.0, 300dp is 600px, so a list measured at 900px is set to 600px
            // and one at 400px is left as is.
            val maxListHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                300f,
                context.resources.displayMetrics
            ).toInt()
            // Removed on its first call, so the cap is checked only once, against the first
            // measured height.
            binding.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
            binding.apply {
                if (recyclerView.measuredHeight > maxListHeight) {
                    val params = recyclerView.layoutParams
                    (params as LinearLayout.LayoutParams).height = maxListHeight
                    recyclerView.layoutParams = params
                }
            }
            // Returning true lets the current frame draw.
            return true
        }
    }

    constructor(context: Context) : super(context)

    /**
     * The secondary constructor body runs after init, so items is set after the adapter is
     * attached; rows are read only when the list lays out.
     */
    constructor(context: Context, list: List<CheckBoxItem>) : this(context) {
        this.items = list
    }

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            isScrollbarFadingEnabled = false
            isVerticalScrollBarEnabled = false
            adapter = this@SelectOptionDialog.adapter
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
    }

    fun setPositiveButton(text: String?, listener: View.OnClickListener?) {
        binding.btnPositive.let {
            it.setOnClickListener(listener)
            it.text = text
            // A null text hides the button; the listener is still set.
            it.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * By default the negative button just dismisses the dialog.
     */
    fun setNegativeButton(text: String?, listener: View.OnClickListener? = View.OnClickListener { dismiss() }) {
        binding.btnNegative.let {
            it.setOnClickListener(listener)
            it.text = text
            it.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Removes the height cap and gives the list zero height with weight 1, so it stretches over
     * the space the LinearLayout parent leaves.
     */
    fun resetListHeight() {
        with(binding.recyclerView) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            layoutParams = (layoutParams as LinearLayout.LayoutParams).also {
                it.height = 0
                it.weight = 1f
            }
        }
    }

    fun setTitleText(text: String?) {
        binding.txtvTitle.let {
            it.text = text
            it.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Unlike setTitleText, this always makes the title visible.
     */
    override fun setTitle(stringId: Int) {
        binding.txtvTitle.let {
            it.setText(stringId)
            it.visibility = View.VISIBLE
        }
    }

    private inner class CheckBoxViewHolder(binding: RecvItemCheckboxBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        /**
         * The double-bang throws if the row layout lacks R.id.checkbox.
         */
        val checkBox: CheckBoxLayout = itemView.findViewById<CheckBoxLayout>(R.id.checkbox)!!
    }

    companion object
}

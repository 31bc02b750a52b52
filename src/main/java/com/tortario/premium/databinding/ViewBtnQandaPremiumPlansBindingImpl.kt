package com.tortario.premium.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.premium.R

/**
 * Slot 0 of os is the root (plansContainer); slots 1 to 15 are filled from viewIdMap: the three
 * plan buttons, then each plan's title, price, monthly price and discount.
 */
class ViewBtnQandaPremiumPlansBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>
) :
    ViewBtnQandaPremiumPlansBinding(bindingComponent, view, os[0] as LinearLayout, os[1] as LinearLayout, os
                                    [2] as LinearLayout, os[3] as LinearLayout, os[4] as TextView, os[5] as TextView, os
                                    [6] as TextView, os[7] as TextView, os[8] as TextView, os[9] as TextView, os
                                    [10] as TextView, os[11] as TextView, os[12] as TextView, os[13] as TextView, os[14] as TextView,
                                    os[15] as TextView
    ) {
    @JvmField
    var mDirtyFlags: Long = -1L

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copy and clear under the same lock, so a flag set by invalidateAll() during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Bit 0x1 is the only flag used; each pass that sees it marks plansContainer selected.
        if (dirtyFlags and 0x1 != 0L) {
            plansContainer.setSelected(true)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) {
            return true
        } }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1 }
        requestRebind()
    }

    /**
     * Accepts every variable id, since this layout declares no variables.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return true
    }

    /**
     * No observed fields, so no change ever marks the binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        @JvmField
        val viewIdMap: SparseIntArray = SparseIntArray().apply {
            // Maps view ids to their os slot; the 16 passed below cover slots 0 to 15.
            put(R.id.yearPlanButton, 1)
            put(R.id.halfYearPlanButton, 2)
            put(R.id.monthPlanButton, 3)
            put(R.id.yearPlanTitleText, 4)
            put(R.id.yearPlanPriceText, 5)
            put(R.id.yearPlanMonthlyPriceText, 6)
            put(R.id.yearPlanDiscountText, 7)
            put(R.id.halfYearPlanTitleText, 8)
            put(R.id.halfYearPlanPriceText, 9)
            put(R.id.halfYearPlanMonthlyPriceText, 10)
            put(R.id.halfYearPlanDiscountText, 11)
            put(R.id.monthPlanTitleText, 12)
            put(R.id.monthPlanPriceText, 13)
            put(R.id.monthPlanMonthlyPriceText, 14)
            put(R.id.monthPlanDiscountText, 15)
        }
    }
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view, ViewDataBinding.mapBindings(
            bindingComponent, view, 16, null, viewIdMap
        )
    )

    init {
        // The root's layout tag is cleared before the binding tags the root, and invalidateAll()
        // runs last so the first pass sees a dirty flag.
        plansContainer.setTag(null)
        setRootTag(view)
        invalidateAll()
    }
}

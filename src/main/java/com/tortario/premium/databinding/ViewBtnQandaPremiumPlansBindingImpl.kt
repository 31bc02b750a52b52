package com.tortario.premium.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import c5.f_2
import c5.j
import com.tortario.premium.R

/**
 * Slots 2 to 15 of os are filled from viewIdMap, while slot 0 is the root and slot 1 is the third
 * binding field.
 */
class ViewBtnQandaPremiumPlansBindingImpl private constructor(
    bindingComponent: f_2?, view: View, os: Array<Any?>
) :
    ViewBtnQandaPremiumPlansBinding(bindingComponent, view, os[2] as LinearLayout, os[11] as LinearLayout, os
                                    [1] as LinearLayout, os[6] as TextView, os[5] as TextView, os[4] as TextView, os
                                    [3] as TextView, os[15] as TextView, os[14] as TextView, os[13] as TextView, os
                                    [12] as TextView, os[10] as TextView, os[9] as TextView, os[8] as TextView, os[7] as TextView
    ) {
    @JvmField
    var mDirtyFlags: Long = -1L

    override fun e() {
        var dirtyFlags: Long
        // Copy and clear under the same lock, so a flag set by m() during this pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Bit 0x1 is the only flag used; each pass that sees it marks plansContainer selected.
        if (dirtyFlags and 0x1 != 0L) {
            plansContainer.setSelected(true)
        }
    }

    override fun k(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) {
            return true
        } }
        return false
    }

    override fun m() {
        synchronized(this) { mDirtyFlags = 0x1 }
        s()
    }

    /**
     * Accepts every variable id, since this layout declares no variables.
     */
    override fun v(localFieldId: Int, `object`: Any?): Boolean {
        return true
    }

    /**
     * No observed fields, so no change ever marks the binding dirty.
     */
    override fun q(localFieldId: Int, fieldId: Int, observable: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField
        val viewIdMap: SparseIntArray = SparseIntArray().apply {
            // Maps view ids to their os slot; the 16 passed below must cover slots 0 to 15.
            put(2131362354, 2)
            put(2131364684, 3)
            put(2131364683, 4)
            put(2131364682, 5)
            put(2131364681, 6)
            put(2131364692, 7)
            put(2131364691, 8)
            put(2131364690, 9)
            put(2131364689, 10)
            put(2131362355, 11)
            put(2131364688, 12)
            put(2131364687, 13)
            put(2131364686, 14)
            put(2131364685, 15)
        }
    }
    constructor(bindingComponent: f_2?, view: View) : this(
        bindingComponent, view, j.o(
            bindingComponent, view, 16, null, viewIdMap
        )
    )

    init {
        // Tags are cleared before the binding tags the root, and m() runs last so the first pass
        // sees a dirty flag.
        plansContainer.setTag(null)
        (os[0] as LinearLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        m()
    }
}

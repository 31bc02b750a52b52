package com.tortario.qanda.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import c5.f_2
import c5.j
import com.airbnb.lottie.LottieAnimationView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.CircleImageView
import k.a_2

class ItemMainHomeWidgetPokeItemBindingImpl private constructor(
    component: f_2?,
    view: View,
    bindings: Array<Any?>,
) :
    ItemMainHomeWidgetPokeItemBinding(
        component,
        view,
        bindings[1] as ImageView,
        bindings[6] as LinearLayout,
        bindings[5] as TextView,
        bindings[2] as CircleImageView,
        bindings[4] as LottieAnimationView,
    ) {
    /**
     * Starts with every bit set, and init then calls m(), which replaces it with 0x2. Bit 0x1
     * means pokeState changed, and 0x2 means rebind everything.
     */
    var mDirtyFlags = -1L

    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        iconImage.setTag(null)
        view.setTag(R.id.dataBinding,this)
        m()
    }

    constructor(component: f_2?, view: View) :
        this(component, view, j.o(component, view, 7, null, viewIdIndices))

    public override fun e() {
        var dirtyFlags = 0L
        // Flags are copied and cleared under the lock, so a setPokeState call made during binding
        // sets 0x1 again and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff:Drawable? = null
        val pokeState = mPokeState
        if ((dirtyFlags and 0x3L) != 0L) {
            val androidxDatabindingViewDataBindingSafeUnboxPokeState = j.t(pokeState)

            if ((dirtyFlags and 0x3L) != 0L) {
                if (androidxDatabindingViewDataBindingSafeUnboxPokeState) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }

            if (androidxDatabindingViewDataBindingSafeUnboxPokeState) {
                iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff = a_2.a(iconImage.getContext(), 2131231670)
            }
            else {
                iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff = a_2.a(iconImage.getContext(), 2131231672)
            }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // When the lookup returns null, the icon keeps its previous drawable.
            if(iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff != null){

                iconImage.setImageDrawable(iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff)
            }
        }
    }

    override fun m() {
        synchronized(this)
        {
            mDirtyFlags = 0x2L
        }
        s()
    }

    override fun k(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }


    /**
     * Only id 24 is accepted. Any other id returns false and changes nothing, and a value that is
     * not a Boolean throws ClassCastException.
     */
    override fun v(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (24 == variableId) {
            setPokeState(variable as Boolean?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The field is written before the flag is set, so the pass that sees 0x1 reads the new value.
     */
    override fun setPokeState(PokeState: Boolean?) {
        this.mPokeState = PokeState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        b(24)
        s()
    }

    public override fun q(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        return false
    }

    companion object {
        /**
         * Slots 2 to 6 must agree with the casts in the primary constructor, and the array built
         * here has 7 slots.
         */
        val viewIdIndices = SparseIntArray().apply {
            put(2131363716,2)
            put(2131363714,3)
            put(2131363717,4)
            put(2131363715,5)
            put(2131363711,6)
        }
    }

}

/*
 * Shows one of two drawables on the poke icon, chosen by a single nullable Boolean, pokeState.
 * Setting the state through setVariable or setPokeState ORs bit 0x1 into mDirtyFlags, notifies
 * listeners and requests a rebind. executeBindings later takes and clears the flags under the
 * lock, and when bit 0x1 or the full-rebind bit 0x2 is set it picks and applies the drawable. The
 * views come from mapBindings, which fills the array slots that the superclass constructor casts
 * by index.
 */
package com.tortario.qanda.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.airbnb.lottie.LottieAnimationView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.CircleImageView

/**
 * Takes the views mapped by mapBindings; slots 1, 2, 4, 5 and 6 become the superclass view fields,
 * and slot 0 is the root ConstraintLayout.
 */
class ItemMainHomeWidgetPokeItemBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) :
    ItemMainHomeWidgetPokeItemBinding(
        component,
        view,
        0,
        bindings[1] as ImageView,
        bindings[6] as LinearLayout,
        bindings[5] as TextView,
        bindings[2] as CircleImageView,
        bindings[4] as LottieAnimationView,
    ) {
    /**
     * Starts with every bit set, and init then calls invalidateAll(), which replaces it with 0x2. Bit 0x1
     * means pokeState changed, and 0x2 means rebind everything.
     */
    var mDirtyFlags = -1L

    /**
     * Clears the tags on the root and icon, ties this binding to the root view, then queues the
     * first full bind through invalidateAll.
     */
    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        pokeIc.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Looks up 7 views; viewIdIndices places the views found by id into slots 2, 4, 5 and 6, while
     * slots 0 and 1 are not listed there.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, mapBindings(component, view, 7, null, viewIdIndices))

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Copying and zeroing the flags in one locked step means a setPokeState call made during
        // the bind sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff:Drawable? = null
        val pokeState = mPokeState
        // 0x3 covers both a state change (0x1) and a full rebind (0x2). For example,
        // setPokeState(true) leaves flags at 0x1, so this block runs and loads the first drawable.
        if ((dirtyFlags and 0x3L) != 0L) {
            // safeUnbox turns a null state into false, so null shows the same drawable as false.
            val androidxDatabindingViewDataBindingSafeUnboxPokeState = safeUnbox(pokeState)

            if ((dirtyFlags and 0x3L) != 0L) {
                if (androidxDatabindingViewDataBindingSafeUnboxPokeState) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }

            if (androidxDatabindingViewDataBindingSafeUnboxPokeState) {
                iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff = AppCompatResources.getDrawable(pokeIc.getContext(), 2131231670)
            }
            else {
                iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff = AppCompatResources.getDrawable(pokeIc.getContext(), 2131231672)
            }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // If the drawable lookup returns null, the icon keeps whatever image it had.
            if(iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff != null){

                pokeIc.setImageDrawable(iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconPokeOnIconImageGetValueRModeDrawableIcMainIconPokeOff)
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this)
        {
            // Assigns rather than ORs, which drops bit 0x1, but 0x2 alone still passes every 0x3
            // check in executeBindings.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 left by init before the first bind.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }


    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // Only id 24 is handled; any other id returns false so the caller knows the value was not
        // taken. A non-Boolean value fails the cast.
        if (24 == variableId) {
            setPokeState(variable as Boolean?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Stores the value before marking it dirty, so the rebind it requests reads the new state.
     */
    override fun setPokeState(PokeState: Boolean?) {
        this.mPokeState = PokeState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    /**
     * Nothing here is observed, so no field change ever marks this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        /**
         * Maps view ids to the bindings array slots used by the private constructor.
         */
        val viewIdIndices = SparseIntArray().apply {
            put(R.id.pokeUserProfileImage,2)
            put(R.id.pokeUserProfileLottie,4)
            put(R.id.pokeUserName,5)
            put(R.id.pokeButton,6)
        }
    }

}

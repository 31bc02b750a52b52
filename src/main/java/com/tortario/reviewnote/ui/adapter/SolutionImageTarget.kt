package com.tortario.reviewnote.ui.adapter

import android.graphics.drawable.Drawable
import coil.target.Target
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show

class SolutionImageTarget(val holder: CardSolutionImageViewHolder) : Target {

    // While loading, the shimmer is shown and running
    override fun onStart(placeholder: Drawable?) {
        show(holder.binding.shimmer)
        holder.binding.shimmer.a()
    }

    /**
     * The shimmer is hidden before the drawable is set, so the loaded image is not left under the
     * placeholder.
     */
    override fun onSuccess(result: Drawable) {
        hide(holder.binding.shimmer)
        holder.binding.shimmer.b()
        holder.binding.image.setImageDrawable(result)
    }

    /**
     * On failure the shimmer is hidden and stopped as on success.
     */
    override fun onError(error: Drawable?) {
        hide(holder.binding.shimmer)
        holder.binding.shimmer.b()
    }
}

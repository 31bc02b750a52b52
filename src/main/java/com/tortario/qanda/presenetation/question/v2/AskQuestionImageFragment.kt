/*
 * Shows one question image from its fragment arguments. onViewCreated reads the parcelled
 * AskQuestionImage and its position, loads the image, and shows the highlight label when the flag
 * is set.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.tortario.base.fragment.BaseBindingFragment
import com.tortario.base.image.loadImage
import com.tortario.qanda.databinding.FragAskQuestionItemBinding

class AskQuestionImageFragment : BaseBindingFragment<FragAskQuestionItemBinding>(FragAskQuestionItemBinding::inflate) {
    var position: Int? = null
    var askQuestionImage: AskQuestionImage? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        askQuestionImage = arguments?.getParcelable("askQuestionImage")
        // This is null when there are no arguments; getInt gives 0 when arguments exist but hold
        // no "position" key.
        position = arguments?.getInt("position")
        // With no image argument, the view is left as inflated.
        askQuestionImage?.let { image ->
            when {
                // A Uri is used first, and the path is used only when the Uri is null; if both are
                // null, nothing is loaded.
                image.imageUri != null -> binding.itemImage.loadImage(askQuestionImage?.imageUri)
                image.imagePath != null -> binding.itemImage.loadImage(askQuestionImage?.imagePath)
            }
            if (image.highlighted) {
                binding.txtvHighliter.visibility = View.VISIBLE
                binding.itemImage.setOnClickListener { Toast.makeText(activity, "", Toast.LENGTH_SHORT).show() }
            } else {
                // The label is hidden explicitly so a non-highlighted image never shows it,
                // whatever its layout default.
                binding.txtvHighliter.visibility = View.GONE
            }
        }

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }


}

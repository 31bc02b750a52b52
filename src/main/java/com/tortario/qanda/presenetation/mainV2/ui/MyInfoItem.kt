/*
 * A row view that inflates ItemMainMyInfoBinding into itself and exposes its left icon, title,
 * title description, right icon and new badge as properties whose setters push values into the
 * bound views. The init block reads these values from Styleables.myInfoItem attributes and assigns
 * them through the setters. It can also inflate an extra data-binding layout into the subtitle
 * container.
 */
package com.tortario.qanda.presenetation.mainV2.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tortario.qanda.R
import com.tortario.qanda.Styleables
import com.tortario.qanda.databinding.ItemMainMyInfoBinding

class MyInfoItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) :
    ConstraintLayout(context, attrs, 0, 0) {
    /**
     * This must stay above the init block, because the setters that block calls use it.
     */
    val binding = ItemMainMyInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Initial values here set only the backing field; the views change only when a value is
     * assigned later.
     */
    var itemLeftIcon: Drawable? = null
        set(value) {
            field = value
            binding.leftIcon.setImageDrawable(value)
        }

    var itemTitle: CharSequence? = ""
        set(value) {
            field = value
            binding.title.text = value
        }

    /**
     * True shows the badge view; false removes it from layout with GONE.
     */
    var itemIsNew: Boolean = false
        set(value) {
            field = value
            binding.myInfoItemIsNew.visibility = if (field) View.VISIBLE else View.GONE
        }

    var itemRightIcon: Drawable? = null
        set(value) {
            field = value
            binding.rightIcon.setImageDrawable(value)
        }

    var itemSubTitle: CharSequence? = ""
    var itemTitleDes: CharSequence? = ""
        set(value) {
            field = value
            binding.titleDes.text = value
        }
    var subTitleLayout: ViewDataBinding? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Indices refer to the attributes of Styleables.myInfoItem.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleables.myInfoItem,
            0,
            0
        )
        itemLeftIcon = typedArray.getDrawable(1)
        itemTitle = typedArray.getString(4)
        itemTitleDes = typedArray.getString(5)
        itemSubTitle = typedArray.getString(3)
        // Falls back to ic_my_info_arrow_right_20 when attribute 2 is not set.
        itemRightIcon =
            typedArray.getDrawable(2)
                ?: context.getDrawable(R.drawable.ic_my_info_arrow_right_20)
        itemIsNew = typedArray.getBoolean(0, false)

        // A value of -1 means no layout resource was given; otherwise that layout is inflated,
        // attached to subTitleContainer and kept as subTitleLayout.
        if (typedArray.getResourceId(6, -1) !=
            -1
        ) {
            subTitleLayout = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                typedArray.getResourceId(6, -1),
                binding.subTitleContainer,
                true
            )
        }

        // Recycled only after every index has been read, including index 6, which is read twice.
        typedArray.recycle()

        // Re-applies the values the setters above already pushed to the views.
        binding.leftIcon.setImageDrawable(itemLeftIcon)
        binding.title.text = itemTitle
        binding.titleDes.text = itemTitleDes
        binding.rightIcon.setImageDrawable(itemRightIcon)
        binding.myInfoItemIsNew.visibility = if (itemIsNew) View.VISIBLE else View.GONE
    }
}

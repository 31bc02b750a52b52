/*
 * Shows the hashtag view of the write-post binding only while the watched view has focus, and
 * removes it from layout otherwise.
 */
package com.tortario.qanda.community.ui.fragment

import android.view.View
import com.tortario.qanda.community.databinding.FragWriteCommunityBinding

class HashtagFocusListener(private val binding: FragWriteCommunityBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        binding.hashTag.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }
}

/*
 * A fragment that inflates the track comment layout through its base class and adds nothing else.
 */
package com.tortario.qanda.presentation.track.view

import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.qanda.databinding.FragTrackCommentBinding

class ViewTrackCommentFragment : BaseBindingFragment<FragTrackCommentBinding>(
    FragTrackCommentBinding::inflate
)

/*
 * Shows a bottom sheet with camera, gallery and help choices and passes each tap to a
 * caller-supplied SelectPictureTypeBottomSheetDialogListener. newInstance stores the entry screen
 * and an id in the arguments bundle, and the lazy properties read them back when the view is
 * built. The listener travels only through the constructor. The entry screen picks the analytics
 * screen name used by both the view event from onCreateView and the click events from
 * trackSelectedMethod.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.databinding.DialogSelectPictureTypeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Each button calls the listener first, then dismisses the sheet, then logs a click under the same
 * screen name as the view event. The listener's default gives the no-argument constructor the
 * fragment manager uses when it re-creates the sheet (rotation, process restore); such a sheet has
 * no listener and closes itself.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SelectPictureTypeBottomSheetDialog(
    private val listener: SelectPictureTypeBottomSheetDialogListener? = null
) : Hilt_SelectPictureTypeBottomSheetDialog() {

    companion object {
        /**
         * Only the entry screen and id go into the bundle and survive re-creation; the listener is
         * lost if the fragment manager rebuilds the sheet.
         */
        fun newInstance(
            entryScreen: EntryScreen,
            id: Int,
            listener: SelectPictureTypeBottomSheetDialogListener
        ): SelectPictureTypeBottomSheetDialog {
            val fragment = SelectPictureTypeBottomSheetDialog(listener)
            val bundle = Bundle()
            bundle.putSerializable("entry_screen", entryScreen)
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned at the start of onCreateView, before any click listener or the root is touched;
     * reading it earlier throws.
     */
    private lateinit var _binding: DialogSelectPictureTypeBinding

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them; a sheet
     * without an entry_screen argument fails this cast.
     */
    private val entryScreen by lazy { arguments?.getSerializable("entry_screen") as EntryScreen }
    /**
     * Nullable: it is null when there are no arguments, and getInt gives 0 when the key is
     * missing.
     */
    private val paperRecruitmentId by lazy { arguments?.getInt("id") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSelectPictureTypeBinding.inflate(inflater, container, false)
        // Re-created by the fragment manager without the caller's listener: nothing to report to.
        val listener = this.listener ?: return _binding.root.also { dismissAllowingStateLoss() }

        _binding.camera.setOnClickListener {
            listener.onTakePhotoClicked()
            dismiss()
            trackSelectedMethod("camera")
        }

        _binding.gallery.setOnClickListener {
            listener.onGalleryClicked()
            dismiss()
            trackSelectedMethod("gallery")
        }

        _binding.helpGuide.setOnClickListener {
            listener.onHelpClicked()
            dismiss()
            trackSelectedMethod("help")
        }

        // Problem maps to the problem name and every other entry screen to the answer name, so
        // EntryScreen.Solution from SolutionInformationFragment logs the answer sheet.
        val screenName =
            if (entryScreen == EntryScreen.Problem) "schoolexam_upload_problem_guide_method_bottom_sheet"
            else "schoolexam_upload_answer_guide_method_bottom_sheet"

        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to screenName,
            "paper_recruitment_id" to paperRecruitmentId
        )

        return _binding.root
    }

    private fun trackSelectedMethod(method: String) {
        val screenName =
            if (entryScreen == EntryScreen.Problem) "schoolexam_upload_problem_guide_method_bottom_sheet"
            else "schoolexam_upload_answer_guide_method_bottom_sheet"

        // Click events carry the method tag (camera, gallery or help) but not the id that the view
        // event logs.
        firebaseTracker.logEventPairs(
            "click",
            "screen_name" to screenName,
            "screen_component_name" to "select_method",
            "method" to method
        )
    }
}

/*
 * Shows a bottom sheet that asks the user to confirm or cancel removing a crop box, and logs that
 * choice through the injected SearchCropLogger. The logger's crop-mode flags are copied from the
 * fragment arguments before anything is logged, so every event carries them in its common params.
 * A view event is logged once the view exists, and each button logs a click with the same
 * max_index before the sheet closes.
 */
package com.tortario.crop.presentation

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.crop.R
import com.tortario.crop.databinding.DialogCropDeletionBinding
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.log.screen.CameraCropScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class CropDeletionBottomSheetFragment : Hilt_CropDeletionBottomSheetFragment(R.layout.dialog_crop_deletion) {

    private val binding by viewBinding(DialogCropDeletionBinding::bind)

    var longSelectListener: CropDeletionListener? = null

    @Inject
    lateinit var searchCropLogger: SearchCropLogger

    /**
     * Read lazily from the "max_index" argument; it is -1 only when there are no arguments at all,
     * because Bundle.getInt gives 0 when the key is missing.
     */
    private val maxIndex by lazy {
        arguments?.getInt("max_index") ?: -1
    }

    /**
     * The peek height is set in the show listener, so it takes effect once the sheet is on screen;
     * it is 80% of the whole device screen height, e.g. 2000 px gives 1600.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog
            setOnShowListener {
                behavior.peekHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.8f).toInt()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These must be set before the first log call below, or getCommonParams would send the
        // logger's previous or null values; a missing argument becomes false.
        searchCropLogger.useMultiCrop = arguments?.getBoolean("use_multi_crop") ?: false
        searchCropLogger.useAiSearchCrop = arguments?.getBoolean("use_ai_search_crop") ?: false

        // Runs on every view creation, so a recreated view logs the impression again.
        searchCropLogger.viewLogger.logView(
            CameraCropScreenName,
            "box_remove_cta",
            "max_index" to maxIndex,
            *searchCropLogger.getCommonParams()
        )

        // Delete logs remove=true and then dismisses while allowing state loss.
        binding.cropDelete.setOnClickListener {
            searchCropLogger.logBoxRemoveCta(maxIndex, true)
            dismissAllowingStateLoss()
        }

        // Cancel logs remove=false and uses the plain dismiss().
        binding.cropCancel.setOnClickListener {
            searchCropLogger.logBoxRemoveCta(maxIndex, false)
            dismiss()
        }
    }

    companion object

}

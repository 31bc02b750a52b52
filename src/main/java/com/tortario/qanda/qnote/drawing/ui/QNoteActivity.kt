/*
 * Base activity for screens that host a QNote drawing canvas and a DrawingToolboxView, both
 * supplied by subclasses through the abstract getters. As the QNote listener it acts on only two
 * events: errors show a toast and restart the activity, and undo/redo changes are passed to the
 * toolbox. On create it secures the window, keeps checking free storage while started, and wires
 * the toolbox listener once the QNote has been laid out. Stickers follow one path: the
 * storagePermission request opens the system image picker, imagePickerLauncher receives the chosen
 * URI, and uploadPickedImage hands it to QNote.addStickerFromUri. setToolboxListener also collects
 * pen and highlighter preferences and applies their palette colors for as long as the activity
 * scope lives.
 */
package com.tortario.qanda.qnote.drawing.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.setPositiveButtonWithCallback
import com.tortario.qanda.baseapp.util.setDefaultPositiveButton
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.drawing.view.sticker.util.StorageUtil
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore
import com.tortario.qanda.qnote.drawing.view.toolbox.db.toolboxPreferenceDataStore
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.tortario.qanda.qnote.model.exception.NotEnoughMemoryException
import com.tortario.qanda.qnote.model.exception.NotEnoughStorageException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.IOException

abstract class QNoteActivity : BaseActivity(), QNote.Listener {

    val toolboxEnabled: Boolean = true

    /**
     * Built while the activity is constructed. The first lambda opens the picker with denied set
     * to false; the two nulls are passed for the other callbacks.
     */
    val storagePermission = with(ReadExternalPermissionUtil) {
        requestFromActivity({ startImagePicker(this@QNoteActivity, false) }, null, null)
    }
    /**
     * Declared as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Results other than RESULT_OK, and results without a data
     * URI, are ignored.
     */
    val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let {
                    // lifecycleScope runs this on the main thread, so uploadPickedImage can show
                    // dialogs directly.
                    lifecycleScope.launch {
                        uploadPickedImage(it)
                    }
                }
            }

        }

    /**
     * Built on first access, so getQNote() must already be usable by then. Because the instance is
     * cached, the switch state set below is read once and is not refreshed on later shows.
     */
    val popupWindow: PopupWindow by lazy {
        PopupWindow(this@QNoteActivity).apply {

            width = WRAP_CONTENT
            height = WRAP_CONTENT
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(null)

            val content = View.inflate(this@QNoteActivity, R.layout.pop_up_window_finger_mode, null)
            contentView = content

            val container = content.findViewById<ViewGroup>(R.id.container)!!

            val shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(dpToPx(12).toFloat())
                .build()
            // Gives the popup a white card with 12dp rounded corners. SHADOW_COMPAT_MODE_ALWAYS
            // makes the drawable paint its own light gray shadow instead of relying on platform
            // elevation.
            val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
                setShadowColor(Color.LTGRAY)
                setFillColor(ColorStateList.valueOf(Color.WHITE))
                setElevation(28f)
            }

            container.background = materialShapeDrawable

            val lockView = content.findViewById<CustomSwitch>(R.id.lock_view)!!
            // The initial switch state mirrors QNote.isReady().
            lockView.setChecked(getQNote().isReady(), false)
            lockView.setOnClickListener(FingerModeClickListener(this@QNoteActivity))
        }
    }

    /**
     * recreate() destroys and rebuilds the activity, so any in-memory drawing state that is not
     * saved is lost.
     */
    override fun onError() {
        showToast(R.string.error_server)
        recreate()
    }

    override fun onFetched() {

    }

    override fun onRegionChanged(region: Int) {

    }

    override fun onInputChanged(input: Int) {

    }

    override fun onLoadingChanged(typed: Boolean) {

    }

    /**
     * The callback may arrive off the main thread, so posting it to Dispatchers.Main keeps toolbox
     * view updates on the UI thread.
     */
    override fun onUnRedoStateChanged(canUndo: Boolean, canRedo: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            getDrawingToolbox().setUndoRedoEnabled(canUndo, canRedo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR       // 상태바 글자색 어둡게
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        lifecycleScope.launch {
            // repeatOnLifecycle reruns the block every time the activity re-enters STARTED, so the
            // storage check repeats after returning from the background. The dialog cannot be
            // cancelled, and confirming it finishes the activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Requires at least 100 MiB of free storage
                if (!StorageUtil.hasEnoughStorage(
                        104857600L,
                        this@QNoteActivity
                    )
                ) {
                    MaterialAlertDialogBuilder(this@QNoteActivity).setTitle(R.string.warning)
                        .setMessage(R.string.warning_not_enough_storage).setCancelable(false)
                        .setPositiveButtonWithCallback(R.string.confirm, callback = { finish() })
                        .show()
                }
            }
        }

        getQNote().apply {

            // If layout is still pending, wiring is deferred to the first layout change. The
            // listener removes itself so it runs only once.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        setToolboxListener(this@QNoteActivity)
                    }
                })
            } else {
                setToolboxListener(this@QNoteActivity)
            }
        }
    }

    abstract fun getQNote(): QNote

    abstract fun getDrawingToolbox(): DrawingToolboxView

    abstract fun setLayerEnabled(enabled: Boolean)

    /**
     * Only an IOException gets an in-place dialog. Memory, storage and all other exceptions go to
     * ExceptionHandler.
     */
    private fun uploadPickedImage(imageUri: Uri) {
        try {
            getQNote().addStickerFromUri(imageUri)
        } catch (e: Exception) {
            when (e) {
                is NotEnoughMemoryException -> {
                    ExceptionHandler.handleException(e)
                }
                is NotEnoughStorageException -> {
                    ExceptionHandler.handleException(e)
                }
                is IOException -> {
                    MaterialAlertDialogBuilder(this).setTitle(R.string.error)
                        .setMessage(R.string.image_upload_issue_description)
                        .setDefaultPositiveButton().show()
                }
                else -> ExceptionHandler.handleException(e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startImagePicker(activity: QNoteActivity, denied: Boolean) {
            if (!denied) {

                val intent = Intent(Intent.ACTION_PICK)
                // The type and data together restrict the picker to images in the external media
                // store.
                intent.type = "vnd.android.cursor.dir/image"
                intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                activity.imagePickerLauncher.launch(intent)
            }
        }

        @JvmStatic
        fun setToolboxListener(activity: QNoteActivity) {
            // Each call creates a new wrapper and starts two more collectors, so calling this
            // twice doubles the palette updates.
            val toolboxDataStore = ToolboxDataStore(activity.toolboxPreferenceDataStore)
            activity.getDrawingToolbox().setDrawingToolboxListener(
                ToolboxListener(activity, toolboxDataStore)
            )

            // Both collectors are tied to lifecycleScope and are cancelled when the activity is
            // destroyed.
            toolboxDataStore.penPreference.onEach { penPreference ->
                applyPenPaletteColors(activity, penPreference)
            }.launchIn(activity.lifecycleScope)

            toolboxDataStore.highlighterPreference.onEach { highlighterPreference ->
                applyHighlighterPaletteColors(activity, highlighterPreference)
            }.launchIn(activity.lifecycleScope)
        }
    }
}

/*
 * Hosts a scrollable note surface that draws page images, pen strokes, stickers, an eraser cursor
 * and a lasso selection, with nearly all state held in a QNoteViewModel found through the view
 * tree. An init call, run once the view is laid out, hands a DataLoader to the ViewModel and
 * starts observing its view events, which processEvent forwards to a Listener. Input first
 * resolves the active tool in updateToolMode, then goes to sticker editing in image mode, or is
 * split between the layer controller and the touch manager. onDraw paints in document coordinates
 * after applying the ViewModel's offset and zoom.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.qnote.DrawingCache
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.DrawingNode
import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.qnote.drawing.view.sticker.StickerController
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.qnote.drawing.view.sticker.type.ErrorSticker
import com.tortario.qanda.qnote.drawing.view.sticker.type.StickerIcon
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.qnote.loader.DataLoader
import com.tortario.qanda.qnote.loader.PdfLoader
import com.tortario.qanda.qnote.loader.ReviewNoteLoader
import com.tortario.qanda.qnote.model.Configuration
import com.tortario.qanda.qnote.model.ViewInfo
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

@AndroidEntryPoint(View::class)
class QNote(context: Context, attrs: AttributeSet?) : Hilt_QNote(context, attrs), ViewInfo {
    /**
     * Resolved on first use from the nearest ViewModelStoreOwner in the view tree, so the lookup
     * throws until the view is attached under one. ViewModelProvider returns the same instance for
     * the same owner and class, so this state outlives a recreated view.
     */
    private val viewModel: QNoteViewModel by lazy {
        val owner = findViewTreeViewModelStoreOwner()
            ?: throw IllegalStateException("QNoteViewModel ERROR - NO_RELEASE".toString())
        ViewModelProvider(owner).get(QNoteViewModel::class.java)
    }
    /**
     * Looked up again on every read rather than cached; in this class it is read only when
     * initCommon starts observing view events, so initialization throws if the view has no
     * lifecycle owner in its tree.
     */
    private val lifecycleOwner: LifecycleOwner
        get() =
            findViewTreeLifecycleOwner() ?: throw IllegalStateException(
                "QNoteViewModel ERROR - NO_RELEASE".toString()
            )

    /**
     * Callbacks the host screen implements; processEvent is the only caller here and turns each
     * QNoteViewEvent into one of these six methods.
     */
    interface Listener {
        fun onUnRedoStateChanged(undoEnabled: Boolean, redoEnabled: Boolean)
        fun onFetched()
        fun onRegionChanged(visibleRegion: Int)
        fun onError()
        fun onInputChanged(screenToDocumentRect: Int)
        fun onLoadingChanged(isLoading: Boolean)
    }

    /**
     * Set in initCommon and cleared on detach; processEvent reaches it only through null-checked
     * calls, so events that arrive while it is null are dropped.
     */
    private var listener: Listener? = null

    init {
        // The view renders into a hardware layer; every touch and hover event ends in invalidate,
        // so that layer is redrawn often.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * ShowLoading is posted to the event stream before the redo runs, so the listener hears about
     * loading first; the returned Boolean is what the ViewModel reports for the redo.
     */
    fun redo(): Boolean {
        viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.ShowLoading(true))
        return viewModel.redo()
    }

    /**
     * Same order as redo: loading goes to the listener through the event stream before the
     * ViewModel undoes.
     */
    fun undo(): Boolean {
        viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.ShowLoading(true))
        return viewModel.undo()
    }

    fun setFingerMode(enabled: Boolean) {
        viewModel.fingerMode = enabled
    }

    fun setFling(enabled: Boolean) {
        viewModel.setFling(enabled)
    }

    /**
     * Stored on the ViewModel, so it outlives the view. The tool each event actually uses is
     * defaultToolMode, which updateToolMode derives from this value and the stylus button.
     */
    var toolMode: ToolMode
        get() = viewModel.toolMode
        set(value) {
            viewModel.toolMode = value
        }

    /**
     * Scrolls the touch manager to the given page index; initImages calls it with 0 when no
     * position is given.
     */
    fun moveToPosition(position: Int) {
        viewModel.touchManager.scrollToPage(position)
    }

    /**
     * Sets up the note for a PDF with page fling always on; here the loader also receives the
     * configuration. The SchoolExamNoteActivity is passed to initCommon as the Listener, so it
     * must implement that interface.
     */
    fun initPdf(
        trackId: String,
        pdfUri: Uri,
        listener: SchoolExamNoteActivity,
        position: Int? = null
    ) {
        fun init() {
            val configuration = Configuration(isPageFling = true)
            val loader = PdfLoader(context, pdfUri, this@QNote, configuration)
            initCommon(loader, trackId, configuration, NoteType.PDF, listener = listener, position = position)
        }
        // Initializes now when the view has been laid out and no new layout is requested;
        // otherwise the one-shot listener below defers it to the next layout change.
        if (isLaidOut && !isLayoutRequested) {
            init()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before init so a later layout pass cannot initialize the note a
                    // second time.
                    view.removeOnLayoutChangeListener(this)
                    init()
                }
            })
        }
    }

    /**
     * Same deferral as initPdf, but for a ReviewNoteLoader of single-problem images with page
     * fling on, followed by a scroll to the requested page or page 0.
     */
    fun initImages(
        dataLoader: ReviewNoteLoader,
        trackId: String,
        data: DrawingData?,
        listener: Listener,
        position: Int? = null
    ) {
        fun init() {
            initCommon(
                dataLoader,
                trackId,
                Configuration(isPageFling = true),
                NoteType.SINGLE_PROBLEM,
                data,
                listener,
                position
            )
            // Only a scroll sets the region shown; without one the fetched drawing finds no page
            // in view and never comes in, so the note starts scrolled to its page.
            moveToPosition(position ?: 0)
        }
        if (isLaidOut && !isLayoutRequested) {
            init()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    init()
                }
            })
        }
    }

    /**
     * Shared final step of both init methods and of ImagesLayoutListener. The ViewModel is
     * initialized before the listener is stored and before observation starts, so the first event
     * the observer receives already has a listener to go to.
     */
    fun initCommon(
        loader: DataLoader,
        trackId: String,
        configuration: Configuration,
        noteType: NoteType,
        data: DrawingData? = null,
        listener: Listener,
        position: Int? = null
    ) {
        viewModel.initialize(
            context,
            this@QNote,
            loader,
            configuration,
            trackId,
            noteType,
            data,
            position
        )
        this.listener = listener
        viewModel.viewEvents.observe(lifecycleOwner, ::processEvent)
    }

    /**
     * Invalidate redraws this view; every other event is forwarded to the listener, with the two
     * loading events both mapped onto onLoadingChanged.
     */
    private fun processEvent(viewEvent: QNoteViewEvent) =
        when (viewEvent) {
            is QNoteViewEvent.OnFetched -> listener?.onFetched()
            is QNoteViewEvent.InputChanged -> listener?.onInputChanged(viewEvent.page)
            is QNoteViewEvent.Invalidate -> invalidate()
            is QNoteViewEvent.OnUnRedoStateChanged -> listener?.onUnRedoStateChanged(
                viewEvent.isUndoEnabled,
                viewEvent.isRedoEnabled
            )
            is QNoteViewEvent.OnRegionChanged -> listener?.onRegionChanged(viewEvent.page)
            is QNoteViewEvent.ShowLoading -> listener?.onLoadingChanged(true)
            is QNoteViewEvent.HideLoading -> listener?.onLoadingChanged(false)
            is QNoteViewEvent.OnError -> listener?.onError()
        }

    /**
     * Returns the page's drawing nodes paired with its drawing caches, read from the data manager.
     */
    fun getPageData(page: Int): Pair<List<DrawingNode>, List<DrawingCache>> {
        return viewModel.dataManager.getPageData(page)
    }

    /**
     * Decides which tool the next gesture uses. Every action other than the four excluded ones
     * re-reads the stylus button. So holding it while pen or highlighter is selected erases until
     * another such event arrives without the button. Hover events count, since onHoverEvent calls
     * this too. Moves and ups keep the choice made at the start of the gesture.
     */
    fun updateToolMode(event: MotionEvent) {
        // Move and up events, including actions 213 and 212, keep the current tool
        if (event.actionMasked != MotionEvent.ACTION_MOVE &&
            event.actionMasked != 213 &&
            event.actionMasked != MotionEvent.ACTION_UP &&
            event.actionMasked != 212
        ) {
            // The stylus button turns the pen and highlighter into an eraser
            viewModel.defaultToolMode =
                if (event.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY &&
                    (toolMode == ToolMode.PEN || toolMode == ToolMode.HIGH_LIGHT)
                ) ToolMode.ERASE else toolMode
        }
    }

    /**
     * Delegates to the ViewModel and suspends until it returns the page's bitmap.
     */
    suspend fun capturePage(page: Int): Bitmap {
        return viewModel.capturePage(page)
    }

    /**
     * Hover input, such as a stylus above the screen, goes to the layer controller with the
     * resolved tool only after initialization; the view redraws and consumes the event either way.
     */
    override fun onHoverEvent(event: MotionEvent): Boolean {
        updateToolMode(event)

        viewModel.run {
            if (initialized) {
                layerController.onTouchEvent(event, defaultToolMode, viewRect)
            }
        }
        invalidate()
        return true
    }

    /**
     * Always consumes the event and redraws; before initialization nothing else happens. After it,
     * image mode routes to sticker editing and falls back to the touch manager when no sticker or
     * icon takes the gesture. Every other tool splits input between drawing and scrolling by
     * pointer type.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        updateToolMode(event)

        viewModel.run {
            if (initialized) {
                when (defaultToolMode) {
                    ToolMode.IMAGE -> {
                        val handled = stickerController.run {
                            when (event.actionMasked) {
                                // A down starts a drag and records the touch point and the
                                // selected sticker's centre. It also records the finger's distance
                                // and angle from that centre, which later moves compare against
                                // for scaling and rotation. With no selection the centre is the
                                // origin.
                                MotionEvent.ACTION_DOWN -> {
                                    actionMode = StickerController.ActionMode.DRAG
                                    downX = touchX(event)
                                    downY = touchY(event)
                                    val selected = selectedSticker
                                    midPoint = if (selected != null) {
                                        selected.mapCenter(midPoint, midPointBuffer, pointBuffer)
                                        midPoint
                                    } else {
                                        midPoint.set(0.0f, 0.0f)
                                        midPoint
                                    }
                                    // The centre is in document units, so it is multiplied by the
                                    // zoom before being compared with touch coordinates.
                                    val midX = currentZoom * midPoint.x
                                    val midY = currentZoom * midPoint.y
                                    val distanceX = (midX - touchX(event)).toDouble()
                                    val distanceY = (midY - touchY(event)).toDouble()
                                    oldDistance = sqrt(distanceY * distanceY + distanceX * distanceX).toFloat()
                                    val rotationMidX = currentZoom * midPoint.x
                                    val rotationMidY = currentZoom * midPoint.y
                                    val rotationTouchX = touchX(event)
                                    oldRotation = Math.toDegrees(
                                        atan2(
                                            (rotationMidY - touchY(event)).toDouble(),
                                            (rotationMidX - rotationTouchX).toDouble()
                                        )
                                    ).toFloat()

                                    // Editable icons are hit-tested before stickers, in list
                                    // order, within a circle of 32 dp times the zoom around each
                                    // icon's offset. Distances are compared squared against the
                                    // squared radius, so no square root is needed; the first icon
                                    // inside wins.
                                    var touchedIcon: StickerIcon? = null
                                    for (icon in icons) {
                                        if (!icon.editable) continue
                                        val iconDistanceX = icon.offsetX - downX
                                        val iconDistanceY = icon.offsetY - downY
                                        if (iconDistanceY * iconDistanceY + iconDistanceX * iconDistanceX <=
                                            Math.pow((32.0f.dpToPx * currentZoom).toDouble(), 2.0)
                                        ) {
                                            touchedIcon = icon
                                            break
                                        }
                                    }
                                    currentIcon = touchedIcon
                                    if (touchedIcon == null) {
                                        // Pick the topmost sticker whose rotated bounds contain the touch point
                                        var touchedSticker: DrawableSticker? = null
                                        // Cached stickers take no part in hit-testing, and the
                                        // first sticker that contains the point ends the search.
                                        for (sticker in stickers.asReversed()) {
                                            if (sticker.cached) continue
                                            pointBuffer[0] = downX
                                            pointBuffer[1] = downY
                                            // The test undoes the sticker's rotation. The angle
                                            // comes from matrix entries 0 and 1, and rotateMatrix
                                            // turns both the zoomed corners and the touch point
                                            // back by it, so an axis-aligned box can be checked.
                                            // For a sticker rotated 30 degrees, both are turned
                                            // back 30 degrees before the containment test.
                                            val stickerZoom = viewInfo.zoom
                                            val rotateMatrix = Matrix()
                                            sticker.matrix.getValues(sticker.matrixValues)
                                            val skewY = sticker.matrixValues[1].toDouble()
                                            sticker.matrix.getValues(sticker.matrixValues)
                                            val angle = -atan2(skewY, sticker.matrixValues[0].toDouble()).toFloat()
                                            rotateMatrix.setRotate(-Math.toDegrees(angle.toDouble()).toFloat())
                                            sticker.fillCornerPoints(sticker.cornerPoints)
                                            sticker.matrix.mapPoints(sticker.mappedCorners, sticker.cornerPoints)
                                            val mappedBounds = sticker.mappedCorners
                                            mappedBounds[0] *= stickerZoom
                                            mappedBounds[1] *= stickerZoom
                                            mappedBounds[2] *= stickerZoom
                                            mappedBounds[3] *= stickerZoom
                                            mappedBounds[4] *= stickerZoom
                                            mappedBounds[5] *= stickerZoom
                                            mappedBounds[6] *= stickerZoom
                                            mappedBounds[7] *= stickerZoom
                                            rotateMatrix.mapPoints(sticker.tempCorners, mappedBounds)
                                            rotateMatrix.mapPoints(sticker.centerPoint, pointBuffer)
                                            val boundRect = sticker.boundsRect
                                            val rotatedBounds = sticker.tempCorners
                                            boundRect.set(
                                                Float.POSITIVE_INFINITY,
                                                Float.POSITIVE_INFINITY,
                                                Float.NEGATIVE_INFINITY,
                                                Float.NEGATIVE_INFINITY
                                            )
                                            // Builds the box from the four rotated corners, each
                                            // coordinate rounded to one decimal place (12.34
                                            // becomes 12.3, 12.36 becomes 12.4). Starting from the
                                            // infinities lets the first corner set all four sides.
                                            for (index in 1 until rotatedBounds.size step 2) {
                                                val pointX = (rotatedBounds[index - 1] * 10).roundToInt() / 10.0f
                                                val pointY = (rotatedBounds[index] * 10).roundToInt() / 10.0f
                                                boundRect.left = if (pointX < boundRect.left) pointX else boundRect.left
                                                boundRect.top = if (pointY < boundRect.top) pointY else boundRect.top
                                                boundRect.right = if (pointX > boundRect.right) pointX else boundRect.right
                                                boundRect.bottom =
                                                    if (pointY > boundRect.bottom) pointY else boundRect.bottom
                                            }
                                            boundRect.sort()
                                            if (sticker.boundsRect.contains(
                                                    sticker.centerPoint[0],
                                                    sticker.centerPoint[1]
                                                )
                                            ) {
                                                touchedSticker = sticker
                                                break
                                            }
                                        }
                                        // With no hit the selection is cleared, so a down on empty
                                        // space deselects.
                                        selectedSticker = touchedSticker
                                    } else {
                                        // An icon hit keeps the previous selection and switches to
                                        // icon mode.
                                        actionMode = StickerController.ActionMode.ICON
                                    }
                                    // The sticker's matrix at touch-down is kept in downMatrix,
                                    // and every move rebuilds moveMatrix from it, so changes never
                                    // accumulate across move events. downRotation is the angle of
                                    // matrix entries 1 and 0 in degrees, 57.295776 being degrees
                                    // per radian.
                                    selectedSticker?.let { sticker ->
                                        downMatrix.set(sticker.matrix)
                                        moveMatrix.set(downMatrix)
                                        val matrix = sticker.matrix
                                        val values = FloatArray(9)
                                        matrix.getValues(values)
                                        val skewY = values[1]
                                        val scaleValues = FloatArray(9)
                                        matrix.getValues(scaleValues)
                                        downRotation = atan2(skewY, scaleValues[0]) * 57.295776f
                                    }
                                    // Handled when a sticker is selected or an icon was hit;
                                    // otherwise the down goes to the touch manager.
                                    selectedSticker != null || currentIcon != null
                                }
                                MotionEvent.ACTION_UP -> onTouchUp()
                                MotionEvent.ACTION_MOVE -> {
                                    when (actionMode) {
                                        // Dragging adds the finger's offset since the down,
                                        // divided by the zoom to turn screen pixels into document
                                        // units. A 100-pixel move at zoom 2 shifts the sticker 50
                                        // units.
                                        StickerController.ActionMode.DRAG -> {
                                            val selected = selectedSticker
                                            if (selected != null) {
                                                moveMatrix.set(downMatrix)
                                                moveMatrix.postTranslate(
                                                    (touchX(event) - downX) / viewInfo.zoom,
                                                    (touchY(event) - downY) / viewInfo.zoom
                                                )
                                                selected.matrix = moveMatrix
                                                true
                                            } else {
                                                false
                                            }
                                        }
                                        StickerController.ActionMode.ICON -> {
                                            val icon = currentIcon
                                            if (icon == null) {
                                                false
                                            } else if (icon.iconType != StickerIcon.IconType.ROTATION_DISABLE) {
                                                val selected = selectedSticker
                                                if (selected == null) {
                                                    false
                                                } else {
                                                    val midX = currentZoom * midPoint.x
                                                    val midY = currentZoom * midPoint.y
                                                    val distanceX = (midX - touchX(event)).toDouble()
                                                    val distanceY = (midY - touchY(event)).toDouble()
                                                    val newDistance =
                                                        sqrt(distanceY * distanceY + distanceX * distanceX).toFloat()
                                                    val rotationMidX = currentZoom * midPoint.x
                                                    val rotationMidY = currentZoom * midPoint.y
                                                    val rotationTouchX = touchX(event)
                                                    val newRotation = Math.toDegrees(
                                                        atan2(
                                                            (rotationMidY - touchY(event)).toDouble(),
                                                            (rotationMidX - rotationTouchX).toDouble()
                                                        )
                                                    ).toFloat()
                                                    // Scale is the ratio of the finger's current to
                                                    // original distance from the centre, so 150 pixels
                                                    // over 100 gives 1.5. The resulting scales are read
                                                    // back as the lengths of the matrix's first two
                                                    // columns, so a rotation in the matrix does not
                                                    // change them.
                                                    val scale = newDistance / oldDistance
                                                    moveMatrix.set(downMatrix)
                                                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y)
                                                    moveMatrix.getValues(matrixValues)
                                                    val scaleX = sqrt(
                                                        (Math.pow(matrixValues[0].toDouble(), 2.0).toFloat() +
                                                            Math.pow(matrixValues[3].toDouble(), 2.0).toFloat()).toDouble()
                                                    ).toFloat()
                                                    val scaleY = sqrt(
                                                        (Math.pow(matrixValues[4].toDouble(), 2.0).toFloat() +
                                                            Math.pow(matrixValues[1].toDouble(), 2.0).toFloat()).toDouble()
                                                    ).toFloat()
                                                    // Keep the sticker between a minimum size and the page size
                                                    val minScale = dipIntToPx(50) / selected.width
                                                    val maxScaleX =
                                                        documentInfo.getPageRects()[selected.cacheId].width().toFloat() / selected.width
                                                    val maxScaleY =
                                                        documentInfo.getPageRects()[selected.cacheId].height().toFloat() / selected.height
                                                    // At most one correction applies, and it sets both
                                                    // axes to the same limit. Below the minimum, the
                                                    // width is brought to 50 dp; otherwise the tighter
                                                    // page limit on the sticker's page, looked up by
                                                    // cacheId, wins. Take a 200 by 200 sticker on a
                                                    // 1000-wide, 800-high page: maxScaleX is 5 and
                                                    // maxScaleY is 4, so a scale above 4 is pulled back
                                                    // to 4.
                                                    if (scaleX < minScale) {
                                                        moveMatrix.postScale(
                                                            minScale / scaleX,
                                                            minScale / scaleY,
                                                            midPoint.x,
                                                            midPoint.y
                                                        )
                                                    } else if (scaleX > maxScaleX && maxScaleX <= maxScaleY) {
                                                        moveMatrix.postScale(
                                                            maxScaleX / scaleX,
                                                            maxScaleX / scaleY,
                                                            midPoint.x,
                                                            midPoint.y
                                                        )
                                                    } else if (scaleY > maxScaleY && maxScaleY <= maxScaleX) {
                                                        moveMatrix.postScale(
                                                            maxScaleY / scaleX,
                                                            maxScaleY / scaleY,
                                                            midPoint.x,
                                                            midPoint.y
                                                        )
                                                    }
                                                    // Snap the rotation to nearby preset angles
                                                    var rotation = newRotation - oldRotation
                                                    // targetRotation is the angle the sticker would end
                                                    // at. Kotlin's % keeps the dividend's sign, so it
                                                    // lies between -360 and 360, and each snap angle is
                                                    // tried with both signs. Within 5 degrees of one,
                                                    // rotation is replaced by a value from that angle
                                                    // and downRotation, and the search stops. A snap
                                                    // angle of 90 with a target of 87 matches because 85
                                                    // < 87 < 95.
                                                    val targetRotation = (downRotation - rotation) % 360
                                                    for (snapAngle in snapAngles) {
                                                        val snapMargin = 5f
                                                        if (snapAngle - snapMargin < targetRotation &&
                                                            targetRotation < snapAngle + snapMargin
                                                        ) {
                                                            rotation = if (rotation > 0.0f) {
                                                                abs(snapAngle - downRotation)
                                                            } else {
                                                                -(snapAngle - downRotation)
                                                            }
                                                            break
                                                        }
                                                        val negativeAngle = -snapAngle
                                                        if (negativeAngle - snapMargin < targetRotation &&
                                                            targetRotation < negativeAngle + snapMargin
                                                        ) {
                                                            rotation = if (rotation > 0.0f) {
                                                                abs(snapAngle + downRotation)
                                                            } else {
                                                                downRotation + snapAngle
                                                            }
                                                            break
                                                        }
                                                    }
                                                    // Rotation is applied after the scale correction,
                                                    // around the same centre, and the rebuilt matrix
                                                    // becomes the sticker's matrix.
                                                    moveMatrix.postRotate(rotation, midPoint.x, midPoint.y)
                                                    selected.matrix = moveMatrix
                                                    true
                                                }
                                            } else {
                                                moveMatrix.set(downMatrix)
                                                selectedSticker?.matrix = moveMatrix
                                                true
                                            }
                                        }
                                        else -> selectedSticker != null
                                    }
                                }
                                // A second finger ends the sticker gesture the same way a lift
                                // does, and onTouchUp's result decides whether the event counts as
                                // handled.
                                MotionEvent.ACTION_POINTER_DOWN -> onTouchUp()
                                else -> false
                            }
                        }
                        // Unhandled sticker-mode events, such as a down on empty space, go to the
                        // touch manager instead.
                        if (!handled) touchManager.onTouch(this@QNote, event)
                    }
                    else -> {
                        // In the isFingerMode2 mode, events reach both the touch manager and the
                        // layer controller. When a second pointer goes down, the stroke in
                        // progress is dropped first. The path is emptied, pending inserted and
                        // removed nodes are cleared, the selection is reset, and every tracked
                        // point moves to a far-off sentinel. The two-finger gesture then leaves no
                        // partial stroke.
                        if (isFingerMode2()) {
                            if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                                layerController.run {
                                    strokePath.rewind()
                                    insertNodeList.clear()
                                    removedNodes.clear()
                                    selectedPageIndex = null
                                    selectedRectF = null
                                    selectedLayer = null
                                    startPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                                    lastPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                                    currentPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                                    lastTouchPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                                }
                            }
                            touchManager.onTouch(this@QNote, event)
                            layerController.onTouchEvent(event, defaultToolMode, viewRect)
                        } else if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                            && event.action != MotionEvent.ACTION_CANCEL
                        ) {
                            // Outside that mode only a stylus reaches the layer controller, judged
                            // by the tool type of the first pointer; a cancelled stylus event
                            // falls to the last branch.
                            layerController.onTouchEvent(event, defaultToolMode, viewRect)
                        } else {
                            // Any other input, such as a finger, resets the layer controller
                            // before the touch manager handles it.
                            layerController.reset()
                            touchManager.onTouch(this@QNote, event)
                        }
                    }
                }
            }
        }
        // Every event is consumed, including those before initialization, so the view keeps
        // receiving the rest of each gesture.
        invalidate()
        return true
    }

    /**
     * Adds a sticker from the image at the URI to the current page, centred in the visible area
     * and selected. Its scale is 0.48 of the page width divided by the zoom, over the sticker
     * width. A 1000-wide page at zoom 2 with a 100-wide sticker gives 1000 / 2 * 0.48 / 100 = 2.4.
     * scaleY equals scaleX, so the aspect ratio holds.
     */
    fun addStickerFromUri(uri: Uri) {
        viewModel.stickerController.run {
            val page = currentPage
            val sticker = stickerUtil.createStickerFromUri(uri, page)
            if (sticker != null) {
                val pageRect = documentInfo.getPageRects()[page]
                var scaleX = pageRect.width() / viewInfo.zoom * 0.48f / sticker.width
                val stickerHeight = sticker.height
                val scaledHeight = stickerHeight * scaleX
                var scaleY = scaledHeight / stickerHeight
                // Fit to the page height when the scaled sticker is taller than the page
                if (scaledHeight > pageRect.height()) {
                    scaleX = pageRect.height().toFloat() / sticker.height
                    scaleY = scaleX
                }
                // The visible area starts at the absolute scroll offsets divided by the zoom, and
                // the sticker goes halfway into the leftover space. With a 1080-pixel-wide view at
                // zoom 2 and a 240-unit scaled width, left is (540 - 240) / 2 = 150 past the
                // visible left edge.
                val visibleLeft = abs(viewInfo.currentX / viewInfo.zoom)
                val left = (viewInfo.getWidth() / viewInfo.zoom - sticker.width * scaleX) / 2.0f + visibleLeft
                val visibleTop = abs(viewInfo.currentY / viewInfo.zoom)
                val top = (viewInfo.getHeight() / viewInfo.zoom - sticker.height * scaleY) / 2.0f + visibleTop
                // The translate is posted and the scale pre-applied, so points are scaled about
                // the sticker's own origin first and then moved; the left and top offsets
                // themselves are not scaled.
                sticker.matrix.postTranslate(left, top)
                sticker.matrix.preScale(scaleX, scaleY)
                selectedSticker = sticker
                stickers.add(sticker)
                stickerUtil.refreshPageSticker(currentPage, stickers)
                onEvent(StickerController.Event.OnAdded(sticker))
            }
            // OnUpdated goes out with a snapshot of the sticker list even when no sticker could be
            // created from the URI.
            onEvent(StickerController.Event.OnUpdated(stickers.toList()))
        }
    }

    fun setEraserTool(eraserWidthPx: Float, eraserType: DrawingToolConstant.EraserType) {
        viewModel.setEraserTool(eraserWidthPx, eraserType)
    }

    fun configureDrawingTool(color: Int, width: Float, hasStroke: Boolean, hasCapj: Boolean) {
        viewModel.setDrawingTool(color, width, hasStroke, hasCapj)
    }

    /**
     * Applies the ViewModel's offset and then its zoom, so everything below is drawn in document
     * coordinates, with screen = document * zoom + offset. The background fill comes before the
     * initialization check, so an uninitialized note shows only that colour.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.translate(currentX, currentY)
        canvas.scale(zoom, zoom)
        canvas.drawColor(Color.parseColor("#F9F9F9"))
        if (viewModel.initialized.not()) return

        // Only pages overlapping the visible rect are drawn in the passes below.
        val pageRange = viewModel.documentInfo.getPageRange(viewModel.viewRect)
        with(viewModel) {
            // While erasing, each page shows its raw image, and the visible image pair's first
            // bitmap is drawn clipped to its page. The live pictures of every layer that
            // intersects the visible rect go on top. Otherwise each page's composed image and the
            // pair's second bitmap are drawn, with no layer pictures.
            if (layerController.erasing) {
                for (page in pageRange) {
                    cacheController.getRawImage(page)?.run {
                        canvas.save()
                        canvas.clipRect(projectionRectF)
                        canvas.drawBitmap(bitmap, null, projectionRectF, null)
                        canvas.restore()
                    }
                }
                val visibleImages =
                    if (cacheController.hasVisibleImage) cacheController.visibleImagePair else null
                visibleImages?.first?.run {
                    canvas.save()
                    canvas.clipRect(pageRectF)
                    canvas.drawBitmap(bitmap, null, projectionRectF, null)
                    layerController.layers.filter {
                        it.pageRect.intersects(
                            layerController.visibleRectF.left,
                            layerController.visibleRectF.top,
                            layerController.visibleRectF.right,
                            layerController.visibleRectF.bottom
                        )
                    }.map { it.picture }.forEach {
                        canvas.drawPicture(it)
                    }
                    canvas.restore()
                }
            } else {
                for (page in pageRange) {
                    cacheController.getComposedImage(page)?.run {
                        canvas.save()
                        canvas.clipRect(projectionRectF)
                        canvas.drawBitmap(bitmap, null, projectionRectF, null)
                        canvas.restore()
                    }
                }
                val visibleImages =
                    if (cacheController.hasVisibleImage) cacheController.visibleImagePair else null
                visibleImages?.second?.run {
                    canvas.save()
                    canvas.clipRect(pageRectF)
                    canvas.drawBitmap(bitmap, null, projectionRectF, null)
                    canvas.restore()
                }
            }
            // Sticker pass for each visible page. In image mode the page's uncached stickers are
            // drawn except the selected one, which is drawn afterwards with its frame and icons.
            // In other modes the page's bitmap from the capture cache is drawn over its page rect
            // instead.
            for (page in pageRange) {
                stickerController.run {
                    if (defaultToolMode == ToolMode.IMAGE) {
                        stickers.filter { it.cacheId == page && !it.cached }.forEach { sticker ->
                            val drawable = stickerUtil.getCachedDrawable(page, sticker.path)
                            // Stickers are matched to the selection by path, so any sticker
                            // sharing the selected one's path is skipped here.
                            if (sticker.path != selectedSticker?.path) {
                                sticker.draw(canvas, drawable)
                            }
                        }
                        selectedSticker?.let { selected ->
                            selected.draw(canvas, stickerUtil.getCachedDrawable(page, selected.path))
                            // The frame joins mapped corners 1 to 2, 1 to 3, 2 to 4 and 4 to 3.
                            // The 2 to 4 edge also gets a shadow line shifted 3 in x and 1 in y,
                            // and the 4 to 3 edge one shifted 1 in x and 3 in y.
                            selected.fillCornerPoints(borderPoints)
                            selected.matrix.mapPoints(mappedBorderPoints, borderPoints)
                            val x1 = mappedBorderPoints[0]
                            val y1 = mappedBorderPoints[1]
                            val x2 = mappedBorderPoints[2]
                            val y2 = mappedBorderPoints[3]
                            val x3 = mappedBorderPoints[4]
                            val y3 = mappedBorderPoints[5]
                            val x4 = mappedBorderPoints[6]
                            val y4 = mappedBorderPoints[7]
                            canvas.drawLine(x1, y1, x2, y2, borderPaint)
                            canvas.drawLine(x1, y1, x3, y3, borderPaint)
                            val shadowOffset = 3f
                            val shadowSpread = 1f
                            canvas.drawLine(
                                x2 + shadowOffset,
                                y2 + shadowSpread,
                                x4 + shadowOffset,
                                y4 + shadowSpread,
                                shadowPaint
                            )
                            canvas.drawLine(x2, y2, x4, y4, borderPaint)
                            canvas.drawLine(x4, y4, x3, y3, borderPaint)
                            canvas.drawLine(
                                x4 + shadowSpread,
                                y4 + shadowOffset,
                                x3 + shadowSpread,
                                shadowOffset + y3,
                                shadowPaint
                            )
                            // Icon rotation follows the edge from corner 3 to corner 4, so icons
                            // turn with the sticker. LEFT_TOP icons sit on corner 1 and
                            // RIGHT_BOTTOM icons on corner 4. At RIGHT_BOTTOM, a ROTATION icon is
                            // editable for ordinary stickers and a ROTATION_DISABLE one only for
                            // an ErrorSticker. Only editable icons are drawn, and the same flag
                            // decides which icons a later down can hit.
                            val rotation =
                                Math.toDegrees(atan2((y4 - y3).toDouble(), (x4 - x3).toDouble())).toFloat()
                            for (icon in icons) {
                                when (icon.position) {
                                    StickerIcon.Position.LEFT_TOP -> configIconMatrix(icon, x1, y1, rotation)
                                    StickerIcon.Position.RIGHT_BOTTOM -> {
                                        when (icon.iconType) {
                                            StickerIcon.IconType.ROTATION ->
                                                icon.editable = selected !is ErrorSticker
                                            StickerIcon.IconType.ROTATION_DISABLE ->
                                                icon.editable = selected is ErrorSticker
                                            else -> Unit
                                        }
                                        configIconMatrix(icon, x4, y4, rotation)
                                    }
                                    else -> Unit
                                }
                                if (icon.editable) {
                                    icon.draw(canvas, icon.iconDrawable)
                                }
                            }
                        }
                    } else {
                        val bitmap = stickerUtil.cacheUtil.pageCaptureCache[page]
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, null, documentInfo.getPageRects()[page], null)
                        }
                    }
                }
            }

            // The stroke in progress is drawn after pages and stickers, clipped to the selected
            // rect when there is one, with the pen width multiplied by the layer controller's
            // penScale.
            layerController.run {
                canvas.save()
                selectedRectF?.let(canvas::clipRect)
                val paint = QandaPaint.DrawPaint.instance
                val color = if (viewModel.initialized) penColor else Color.BLACK
                val penWidth =
                    if (viewModel.initialized) penWidth else 2.0f
                paint.color = color
                paint.strokeWidth = penWidth * layerController.penScale
                canvas.drawPath(strokePath, paint)
                canvas.restore()
            }

            //Draw position of eraser
            if (defaultToolMode == ToolMode.ERASE) {
                // The eraser cursor is a stroked and a filled circle at the last touch point, with
                // the eraser width as radius. After the second-finger reset in onTouchEvent that
                // point is the far-off sentinel, so no circle shows in view.
                layerController.lastTouchPoint.run {
                    canvas.drawCircle(
                        x,
                        y,
                        if (initialized) layerController.eraserWidth else 18.0f,
                        QandaPaint.EraseStrokePaint.instance
                    )
                    canvas.drawCircle(
                        x,
                        y,
                        if (initialized) layerController.eraserWidth else 18.0f,
                        QandaPaint.EraseFillPaint.instance
                    )
                }
            }
            // Lasso mode draws the lasso bitmap in its absolute rect when there is one and
            // outlines that rect only in the LASSO_SELECTED state. The lasso path is drawn on top.
            if (defaultToolMode == ToolMode.LASSO) {
                val lassoInfo = layerController.lasso.lassoInfo

                if (lassoInfo.lassoBitmap != null)
                    canvas.drawBitmap(
                        lassoInfo.lassoBitmap!!,
                        null,
                        lassoInfo.lassoAbsoluteRectF,
                        null
                    )

                if (layerController.lasso.state == LassoState.LASSO_SELECTED)
                    canvas.drawRect(
                        lassoInfo.lassoAbsoluteRectF,
                        QandaPaint.LassoRectPaint.instance
                    )

                canvas.drawPath(
                    lassoInfo.lassoPath,
                    QandaPaint.LassoPaint.instance
                )
            }
        }
    }

    /**
     * Every layout pass makes the ViewModel refresh and recompute its stroke factor, whether or
     * not the note has been initialized.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewModel.refresh()
        viewModel.updateStrokeFactor()
    }

    /**
     * The listener is dropped before resources are released, so events posted from here on reach
     * no screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener = null
        viewModel.releaseResources()
    }

    /**
     * The framework calls this during drawing to update scrolling; all such updating lives in the
     * ViewModel.
     */
    override fun computeScroll() {
        viewModel.computeScroll()
    }

    /**
     * Size of page 0 from the document info; it may be null, as getPageSize allows.
     */
    val firstPageRect: Rect?
        get() = viewModel.documentInfo.getPageSize(0)

    /**
     * The ViewInfo values come from the ViewModel, so the view keeps no scroll or zoom state of
     * its own.
     */
    override val visibleRectF: RectF
        get() = viewModel.viewRect

    override val currentX: Float
        get() = viewModel.offsetX

    override val currentY: Float
        get() = viewModel.offsetY

    override val zoom: Float
        get() = viewModel.zoom

    /**
     * True whenever the device is in landscape, whatever its screen size.
     */
    override val isTablet: Boolean
        get() = context.isLandscape()

    /**
     * Rebuilds the current page layer's picture at the current pen scale. It then gives the cache
     * controller a copy of the page rect covering the view rect; when there is no such rect, the
     * cache is left alone.
     */
    fun refreshCache() {
        with(viewModel) {
            val currentPage = pageIndex
            layerController.getLayer(currentPage)?.updatePicture(layerController.penScale)
            cacheController.apply {
                documentInfo.getPageRectFor(viewRect)?.let { view ->
                    updateVisibleRect(
                        currentPage,
                        RectF(view)
                    )
                }
            }
        }
    }

    /**
     * Only after initialization, stores the page index and both undo and redo stacks, converted to
     * save commands, in the ViewModel. The view's own saved state is the unchanged super result.
     */
    override fun onSaveInstanceState(): Parcelable? {
        viewModel.run {
            if (viewModel.initialized) {
                currentPage = pageIndex
                savedUndoStack =
                    layerController.unRedo.undoStack.map { command -> command.toSaveCommand() }
                savedRedoStack =
                    layerController.unRedo.redoStack.map { command -> command.toSaveCommand() }
            }
        }
        return super.onSaveInstanceState()
    }

    fun isReady() = viewModel.isFingerMode2()


    /**
     * Empties both stacks and then posts the state, which after the clear reports undo and redo as
     * disabled.
     */
    fun clearUndoRedo() {
        viewModel.layerController.run {
            unRedo.redoStack.clear()
            unRedo.undoStack.clear()
            onEvent(
                LayerController.Event.UnRedo.OnStateChanged(
                    unRedo.undoStack.size != 0,
                    unRedo.redoStack.size != 0
                )
            )
        }
    }

    /**
     * The toolbox's delete-all: hides every stroke of the page in view, as one undoable command.
     */
    fun clearPage() {
        viewModel.layerController.clearPage(viewModel.pageIndex, true)
    }

    fun getStartNodeCount(): Int {
        return viewModel.layerController.run {
            // Total nodes across all layers, read under the lock that the background inserts hold.
            synchronized(this) { layers.sumOf { it.nodes.size } }
        }
    }

    /**
     * Counts only stickers not marked cached, the same ones that image mode draws and hit-tests
     * individually.
     */
    fun getStickerCount(): Int {
        return viewModel.stickerController.stickers.count { !it.cached }
    }
}

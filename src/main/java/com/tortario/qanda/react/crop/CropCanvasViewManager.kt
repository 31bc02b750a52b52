/*
 * Bridges a native crop canvas view to React Native: it registers the view under
 * RCTNativeCropCanvas, applies props such as colors, selection limits and initial areas, and runs
 * numbered commands that add, remove, replace, clear or bulk-select crop areas. Most commands edit
 * the view's cropAreas and selectedAreas lists in place, then ask the view to notify listeners and
 * redraw. A listener attached at creation turns the view's callbacks into direct events addressed
 * by the view's id, so JS handlers receive changed area lists, long-pressed areas and limit
 * notices.
 */
package com.tortario.qanda.react.crop

import android.graphics.Color
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.tortario.qanda.core.react.mapToObject
import com.tortario.qanda.core.react.toWritableMap
import com.tortario.qanda.domain.reactnative.model.CropAreaModel
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class CropCanvasViewManager : SimpleViewManager<CropCanvasView>() {
    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): CropCanvasView {
        val view = CropCanvasView(reactContext)

        // Each callback sends its event through RCTEventEmitter with view.id, which routes it to
        // the JS component that owns this particular view instance.
        view.setCropCanvasListener(object : CropCanvasView.CropCanvasListener {
            override fun onCropAreasChanged(areas: ArrayList<Map<String, Any>>) {
                val event = Arguments.createMap().apply {
                    putArray("cropAreas", createCropAreasArray(areas))
                }

                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, EVENT_ON_CROP_AREAS_CHANGED, event)
            }

            override fun onSelectionLimitReached() {
                // The limit notice carries no payload, so the JS handler only learns that the
                // limit was hit.
                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, EVENT_ON_MAX_CROP_NUMBER_SELECTED, null)
            }

            override fun onCropAreaLongPressed(area: LinkedHashMap<String, Any?>) {
                val event = Arguments.createMap().apply {
                    putMap("cropArea", area.toWritableMap())
                }

                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, EVENT_ON_CROP_LONG_PRESSED, event)
            }
        })

        return view
    }

    /**
     * The keys are the command names JS uses; the values are the private ids matched in
     * receiveCommand.
     */
    override fun getCommandsMap(): MutableMap<String, Int> = hashMapOf(
        "addCropAreaAtPosition" to COMMAND_ADD_CROP_AREA_AT_POSITION,
        "removeCropArea" to COMMAND_REMOVE_CROP_AREA,
        "clearCropAreas" to COMMAND_CLEAR_CROP_AREAS,
        "setCropAreas" to COMMAND_SET_CROP_AREAS,
        "updateAllSelected" to COMMAND_UPDATE_ALL_SELECTED,
    )

    override fun receiveCommand(view: CropCanvasView, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            COMMAND_ADD_CROP_AREA_AT_POSITION -> {
                // The first two values are used as the area's center and the last two as its width
                // and height, all as fractions of the image bounds; with null args the command
                // does nothing.
                val lt_x = args?.getDouble(0) ?: return
                val lt_y = args.getDouble(1)
                val rb_x = args.getDouble(2)
                val rb_y = args.getDouble(3)

                val imageBounds = view.imageBounds

                // Example: bounds left 100, width 1000, first value 0.5, third value 0.2 give
                // centerX 500 and width 200, so x = 500 - 100 + 100 = 500 in view coordinates.
                val centerX = imageBounds.width() * lt_x
                val centerY = imageBounds.height() * lt_y
                val width = imageBounds.width() * rb_x
                val height = imageBounds.height() * rb_y

                // The new id is one more than the largest existing id, so ids 3 and 7 give 8, and
                // an empty canvas gives 1; ids freed by removal are not reused unless they were
                // the largest.
                val newId = view.cropAreas.map { it.id }.maxOrNull() ?: 0

                val newCropArea = CropAreaModel(
                    id = newId + 1,
                    x = centerX - width / 2 + imageBounds.left,
                    y = centerY - height / 2 + imageBounds.top,
                    width = width,
                    height = height,
                    prediction = CropAreaModel.Prediction(lt_x, lt_y, rb_x, rb_y),
                )

                // A requested area that leaves the image bounds is dropped without adding anything
                // or sending an event.
                if (!view.isInsideBounds(CropCanvasView.toRectF(newCropArea))) return

                if (view.overlapsAnyArea(newCropArea)) {
                    val maxDistance = max(view.width.toFloat(), view.height.toFloat())
                    val stepSize = max((newCropArea.width / 2).toInt(), 1)
                    // Search outward from the requested position, turning in 22° steps, for the
                    // nearest spot that stays inside the bounds and overlaps no other area.
                    var foundPosition: CropAreaModel? = null
                    // Rings grow by half the area's width (at least one pixel), up to the larger
                    // of the view's width and height. The first ring has distance 0, so the
                    // requested spot is checked again.
                    search@ for (distance in 0..maxDistance.toInt() step stepSize) {
                        for (angle in 0..360 step 22) {
                            val radians = Math.toRadians(angle.toDouble())
                            val offsetX = (cos(radians) * distance).toFloat()
                            val offsetY = (sin(radians) * distance).toFloat()
                            // Candidates keep the new id and size and are only shifted by the ring
                            // offset; for example width 200 gives rings at 0, 100, 200 and so on.
                            val candidate = CropAreaModel(
                                id = newCropArea.id,
                                x = newCropArea.x + offsetX,
                                y = newCropArea.y + offsetY,
                                width = newCropArea.width,
                                height = newCropArea.height,
                            )
                            if (view.isInsideBounds(CropCanvasView.toRectF(candidate)) &&
                                !view.overlapsAnyArea(candidate)
                            ) {
                                foundPosition = candidate
                                break@search
                            }
                        }
                    }
                    // When no ring yields a free spot, nothing is added and no change event is
                    // sent.
                    if (foundPosition != null) {
                        view.cropAreas.add(foundPosition)
                        view.notifyCropAreas()
                        view.invalidate()
                    }
                } else {
                    view.cropAreas.add(newCropArea)
                    view.notifyCropAreas()
                    view.invalidate()
                }
            }
            COMMAND_REMOVE_CROP_AREA -> {
                val cropAreaId = args?.getInt(0) ?: return
                // The area is taken out of the selection as well as the list, and listeners are
                // notified even when no area had this id.
                view.selectedAreas.removeAll { it.id == cropAreaId }
                view.cropAreas.removeAll { it.id == cropAreaId }
                view.notifyCropAreas()
                view.invalidate()
            }
            COMMAND_CLEAR_CROP_AREAS -> {
                view.selectedAreas.clear()
                view.cropAreas.clear()
                view.notifyCropAreas()
                view.invalidate()
            }
            COMMAND_SET_CROP_AREAS -> {
                // A missing array at index 0 is parsed as an empty list and passed on like any
                // other list.
                val cropAreas = parseCropAreas((args ?: return).getArray(0))
                view.setCropAreas(cropAreas)
            }
            COMMAND_UPDATE_ALL_SELECTED -> {
                val isSelected = args?.getBoolean(0) ?: return
                if (isSelected) {
                    // Areas are appended in cropAreas order after those already selected, so
                    // existing selection order is kept; membership is tested with equality, not
                    // identity.
                    val notSelectedItems = view.cropAreas.filter { !view.selectedAreas.contains(it) }
                    view.selectedAreas.addAll(notSelectedItems)
                } else {
                    view.selectedAreas.clear()
                }

                view.invalidate()
                view.notifyCropAreas()
            }
        }
    }

    private fun createCropAreasArray(areas: List<Map<String, Any>>): WritableArray {
        val cropAreasArray = Arguments.createArray()
        // Each map is copied into a mutable map because toWritableMap is called on that mutable
        // copy.
        areas.forEach { cropAreasArray.pushMap(it.toMutableMap().toWritableMap()) }
        return cropAreasArray
    }

    private fun parseCropAreas(cropAreasArray: ReadableArray?): List<CropAreaModel> {
        val cropAreas = mutableListOf<CropAreaModel>()
        // A null array yields an empty list, and null entries inside the array are skipped.
        cropAreasArray?.let {
            (0 until cropAreasArray.size()).forEach { i ->
                val map = cropAreasArray.getMap(i) ?: return@forEach
                // The cast throws if mapToObject returns anything other than a CropAreaModel; the
                // rotated prediction is then seeded from the area's own position and size.
                val cropArea = map.mapToObject(CropAreaModel::class) as CropAreaModel
                cropArea.rotatedPrediction = CropAreaModel.Prediction(
                    x = cropArea.x,
                    y = cropArea.y,
                    width = cropArea.width,
                    height = cropArea.height,
                )
                cropAreas.add(cropArea)
            }
        }
        return cropAreas
    }

    /**
     * Each event is exported as a direct event whose registration name equals the event name, so
     * JS props use the same names.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> = hashMapOf(
        EVENT_ON_CROP_AREAS_CHANGED to mapOf("registrationName" to EVENT_ON_CROP_AREAS_CHANGED),
        EVENT_ON_CROP_LONG_PRESSED to mapOf("registrationName" to EVENT_ON_CROP_LONG_PRESSED),
        EVENT_ON_MAX_CROP_NUMBER_SELECTED to mapOf("registrationName" to EVENT_ON_MAX_CROP_NUMBER_SELECTED),
    )

    @ReactProp(name = "initialCropAreas")
    fun setInitialCropAreas(view: CropCanvasView, areas: ReadableArray?) {
        // A null or empty array leaves the current areas untouched, so this prop cannot be used to
        // clear the canvas.
        if (areas != null && areas.size() > 0) {
            view.setCropAreas(parseCropAreas(areas))
        }
    }

    @ReactProp(name = "isSingleCrop")
    fun setIsSingleCrop(view: CropCanvasView, isSingleCrop: Boolean) {
        view.setIsSingleCrop(isSingleCrop)
    }

    @ReactProp(name = "selectedNumberOffset")
    fun setSelectedNumberOffset(view: CropCanvasView, selectedNumberOffset: Int) {
        view.setSelectedNumberOffset(selectedNumberOffset)
    }

    @ReactProp(name = "dimColor")
    fun setDimColor(view: CropCanvasView, color: String) {
        try {
            // Any string Color.parseColor rejects falls back to the default dim color instead of
            // failing the prop update.
            view.setDimColor(Color.parseColor(color))
        } catch (e: IllegalArgumentException) {
            view.setDimColor(CropCanvasView.DEFAULT_DIM_COLOR)
        }
    }

    @ReactProp(name = "selectedColor")
    fun setSelectedColor(view: CropCanvasView, hexColor: String) {
        try {
            // The string is read as #RRGGBBAA with alpha last, so "#FF000080" gives alpha 128 and
            // red 255; shorter strings or non-hex digits throw and fall back to the default, while
            // characters after the ninth are ignored.
            val a = hexColor.substring(7, 9).toInt(radix = 16)
            val r = hexColor.substring(1, 3).toInt(radix = 16)
            val g = hexColor.substring(3, 5).toInt(radix = 16)
            val b = hexColor.substring(5, 7).toInt(radix = 16)
            view.setSelectedColor(Color.argb(a, r, g, b))
        } catch (e: Exception) {
            view.setSelectedColor(CropCanvasView.DEFAULT_SELECTED_COLOR)
        }
    }

    @ReactProp(name = "minSelectableAreasCount")
    fun setMinSelectableAreasCount(view: CropCanvasView, minSelectableAreasCount: Int) {
        view.setMinSelectableAreasCount(minSelectableAreasCount)
    }

    @ReactProp(name = "maxSelectableAreasCount")
    fun setMaxSelectableAreasCount(view: CropCanvasView, maxSelectableAreasCount: Int) {
        view.setMaxSelectableAreasCount(maxSelectableAreasCount)
    }

    companion object {
        const val REACT_CLASS = "RCTNativeCropCanvas"
        const val EVENT_ON_CROP_AREAS_CHANGED = "onCropAreasChanged"
        const val EVENT_ON_MAX_CROP_NUMBER_SELECTED = "onMaxCropNumberSelected"
        const val EVENT_ON_CROP_LONG_PRESSED = "onCropLongPressed"

        /**
         * These ids must stay in step with the names returned by getCommandsMap.
         */
        private const val COMMAND_ADD_CROP_AREA_AT_POSITION = 1
        private const val COMMAND_REMOVE_CROP_AREA = 2
        private const val COMMAND_CLEAR_CROP_AREAS = 3
        private const val COMMAND_SET_CROP_AREAS = 4
        private const val COMMAND_UPDATE_ALL_SELECTED = 5
    }
}

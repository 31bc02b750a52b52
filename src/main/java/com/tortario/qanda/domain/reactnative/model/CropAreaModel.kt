/*
 * Holds a crop rectangle in canvas pixel coordinates and converts between that and coordinates
 * normalized to a canvas area. toRatio goes outward: it starts from the toMap output and
 * overwrites the geometry and selection entries. updatePosition goes inward: it scales
 * rotatedPrediction back into pixels and changes this model in place.
 */
package com.tortario.qanda.domain.reactnative.model

data class CropAreaModel(
    val id : Int = 0,
    var x : Double = 0.0,
    var y : Double = 0.0,
    var width : Double = 0.0,
    var height : Double = 0.0,
    var index : Int = 0,
    var isSelected : Boolean = false,

    var rotatedPrediction : Prediction? = null,

    var prediction : Prediction? = null,

    var selectedNumber : Int? = null
) {
    data class Prediction(
        var x: Double = 0.0,
        var y: Double = 0.0,
        var width: Double = 0.0,
        var height: Double = 0.0
    )

    /**
     * Edges are inclusive, so with x=10 and width=5 both 10 and 15 count as inside.
     */
    fun contains(x: Float, y: Float): Boolean{
        return (this.x <= x && x <= this.x + width) && (this.y <= y && y <= this.y + height)
    }

    /**
     * For example, x=110, startX=100 and canvasWidth=200 give 0.05. The isSelected and
     * selectedNumber arguments replace the model's own values in the map, and a null
     * selectedNumber becomes -1.
     */
    fun toRatio(startX: Float, startY: Float, canvasWidth: Float, canvasHeight: Float, isSelected: Boolean, selectedNumber: Int?): MutableMap<String, Any?> {
        val x = (this.x - startX) / canvasWidth
        val y = (this.y - startY) / canvasHeight
        val width = this.width / canvasWidth
        val height = this.height / canvasHeight
        val map = toMap().toMutableMap()
        map.put("x", x)
        map.put("y", y)
        map.put("width", width)
        map.put("height", height)
        map.put("isSelected", isSelected)
        map.put("selectedNumber", selectedNumber ?: -1)
        return map
    }

    /**
     * Leaves the model unchanged when rotatedPrediction is null, and returns this so calls can be
     * chained.
     */
    fun updatePosition(startX: Float, startY: Float, canvasWidth: Float, canvasHeight: Float): CropAreaModel{
        rotatedPrediction?.let {
          x = (it.x * canvasWidth) + startX
          y = (it.y * canvasHeight) + startY
          width = it.width * canvasWidth
          height = it.height * canvasHeight
        }
        return this
    }
}

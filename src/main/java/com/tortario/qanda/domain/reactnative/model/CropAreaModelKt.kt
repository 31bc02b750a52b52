/*
 * Flattens a CropAreaModel into a string-keyed map. The nested Prediction objects go in as they
 * are, and a null selectedNumber is written as -1.
 */
@file:JvmName("CropAreaModelKt")

package com.tortario.qanda.domain.reactnative.model

fun CropAreaModel.toMap(): Map<String, Any?> {
    return mapOf(
        Pair("id", this.id),
        Pair("x", this.x),
        Pair("y", this.y),
        Pair("width", this.width),
        Pair("height", this.height),
        Pair("index", this.index),
        Pair("isSelected", this.isSelected),
        Pair("prediction", this.prediction),
        Pair("rotatedPrediction", this.rotatedPrediction),
        Pair("selectedNumber", this.selectedNumber ?: -1)
    )
}

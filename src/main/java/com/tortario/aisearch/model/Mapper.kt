/*
 * Turns a question's fields into a Bundle of strings. Each crop-data entry becomes a JSON object,
 * and they are all stored as one JSON array string.
 */
package com.tortario.aisearch.model

import android.os.Bundle
import com.tortario.qanda.domain.aisearch.model.QuestionInfo
import org.json.JSONArray
import org.json.JSONObject

internal fun QuestionInfo.toBundle(): Bundle {
    return Bundle().apply {
        putString("agent", agent)
        val cropDataArray = JSONArray()
        cropDataList.forEach {
            // Each entry must be a Map, or the cast throws. Its keys and values become the fields
            // of the JSON object.
            val cropDataJson = JSONObject(it as Map<*, *>)
            cropDataArray.put(cropDataJson)
        }
        // An empty crop list is stored as "[]", not left out.
        putString("cropData", cropDataArray.toString())

        putString("mode", mode)
        putString("entryPoint", entryPoint)
        putString("recommendedCategory", recommendedCategory)
    }
}

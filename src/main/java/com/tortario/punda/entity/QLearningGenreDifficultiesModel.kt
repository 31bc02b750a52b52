/*
 * Pairs an optional per-level difficulty breakdown with an optional recommended difficulty string,
 * both read by Gson.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningGenreDifficultiesModel(
    @SerializedName("difficulties") val difficulties: QLearningGenreDifficulties?,
    @SerializedName("recommended_difficulty")val recommendedDifficulty:String?
):Serializable

package com.tortario.punda.entity

import hr.c_2
import java.io.Serializable

/**
 * recommendedDifficulty here is separate from the one inside difficulties, and nothing keeps the
 * two in sync.
 */
class QLearningGenreDifficultiesModel(
    @c_2("difficulties") val difficulties: QLearningGenreDifficulties?,
    @c_2("recommended_difficulty")val recommendedDifficulty:String?
):Serializable

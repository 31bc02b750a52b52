package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningGenreDifficulties(
    @SerializedName("easy")val easy:QLearningGenreLevelCount,
    @SerializedName("normal")val normal:QLearningGenreLevelCount,
    @SerializedName("hard")val hard:QLearningGenreLevelCount,
    @SerializedName("recommended_difficulty")var recommendedDifficulty: String?
):Serializable{
    // True when the studied counts of all levels add up to the total question count
    fun countsMatch():Boolean{
        // Compares summed totalCount with summed historyCount: easy 5/5, normal 3/3, hard 2/2
        // gives 10 == 10, true.
        return (easy.totalCount+normal.totalCount+hard.totalCount) == (easy.historyCount+normal.historyCount+hard.historyCount)
    }
}

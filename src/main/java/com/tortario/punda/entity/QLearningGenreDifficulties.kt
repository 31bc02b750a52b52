package com.tortario.punda.entity

import hr.c_2
import java.io.Serializable

class QLearningGenreDifficulties(
    @c_2("easy")val easy:QLearningGenreLevelCount,
    @c_2("normal")val normal:QLearningGenreLevelCount,
    @c_2("hard")val hard:QLearningGenreLevelCount,
    @c_2("recommended_difficulty")var recommendedDifficulty: String?
):Serializable{
    // True when the studied counts of all levels add up to the total question count
    fun countsMatch():Boolean{
        // Compares summed totalCount with summed historyCount: easy 5/5, normal 3/3, hard 2/2
        // gives 10 == 10, true.
        return (easy.totalCount+normal.totalCount+hard.totalCount) == (easy.historyCount+normal.historyCount+hard.historyCount)
    }
}

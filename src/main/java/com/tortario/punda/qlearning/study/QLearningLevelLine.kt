package com.tortario.punda.qlearning.study

import android.view.View

/**
 * Marks a level's underline as the chosen one (written from its caller, QLearningStudyLevelDialogFragment, whose lines
 * call highlight() after being shown).
 */
fun View.highlight() {
    isSelected = true
}

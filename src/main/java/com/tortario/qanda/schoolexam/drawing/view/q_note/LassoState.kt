package com.tortario.qanda.schoolexam.drawing.view.q_note

/**
 * Only two states exist: a lasso selection is either active or absent.
 */
enum class LassoState {
  
  /**
   * No lasso selected
   */
  NONE,
  
  /**
   * Lasso is selected
   */
  LASSO_SELECTED
}

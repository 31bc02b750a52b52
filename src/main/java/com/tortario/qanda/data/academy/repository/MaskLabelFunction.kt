/*
 * Exposes a Mask's label as a reusable function object.
 */
package com.tortario.qanda.data.academy.repository

internal object MaskLabelFunction : (AcademyRepositoryImpl.Mask) -> Any? {
  override fun invoke(mask: AcademyRepositoryImpl.Mask): Any? {
    return mask.label
  }
}

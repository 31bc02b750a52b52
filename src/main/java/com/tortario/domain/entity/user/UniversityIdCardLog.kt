/*
 * Mutable record holding a single image key string.
 */
package com.tortario.domain.entity.user

data class UniversityIdCardLog(var imageKey: String)

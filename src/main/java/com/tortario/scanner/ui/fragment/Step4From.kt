package com.tortario.scanner.ui.fragment

/**
 * Where the upload step was opened from (written from Step1or2Fragment, its one caller).
 */
enum class Step4From { STEP1_2 }

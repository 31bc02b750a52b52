/*
 * Lists two snackbar kinds, RESET and NONE, carrying no data.
 */
package com.tortario.qanda.schoollife

enum class SnackbarType { RESET, NONE }

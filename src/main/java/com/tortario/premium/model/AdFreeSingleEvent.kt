/*
 * Common sealed parent of AdFreeDialogEvent and AdFreeError, so consumers can match exhaustively.
 */
package com.tortario.premium.model

sealed interface AdFreeSingleEvent

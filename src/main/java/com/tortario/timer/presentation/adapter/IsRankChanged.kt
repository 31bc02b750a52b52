/*
 * Marker payload the ranking diff callback returns when entity paths differ.
 */
package com.tortario.timer.presentation.adapter

object IsRankChanged

/*
 * Marker payload the ranking diff callback returns when only isPoke differs.
 */
package com.tortario.timer.presentation.adapter

object IsPoked

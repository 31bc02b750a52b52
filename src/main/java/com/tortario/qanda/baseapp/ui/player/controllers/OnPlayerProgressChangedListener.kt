/*
 * Empty interface that declares no methods at all.
 */
package com.tortario.qanda.baseapp.ui.player.controllers

interface OnPlayerProgressChangedListener

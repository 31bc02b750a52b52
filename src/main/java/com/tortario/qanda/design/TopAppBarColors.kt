/*
 * Declares the TopAppBarColors interface, which has no members to implement.
 */
package com.tortario.qanda.design

interface TopAppBarColors

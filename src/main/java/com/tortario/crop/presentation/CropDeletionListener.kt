/*
 * Declares an empty interface that has no members to implement.
 */
package com.tortario.crop.presentation

interface CropDeletionListener

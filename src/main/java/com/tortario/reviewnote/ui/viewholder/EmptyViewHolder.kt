/*
 * Passes a null binding to its ReviewNoteViewHolder base.
 */
package com.tortario.reviewnote.ui.viewholder

class EmptyViewHolder protected constructor() : ReviewNoteViewHolder(null)

/*
 * Holds no binding and passes null to the base class.
 */
package com.tortario.scrapnote.ui.viewholder

class EmptyViewHolder protected constructor() : ScrapNoteViewHolder(null)

package com.tortario.qanda.design

/**
 * Two placements; any when over this must handle both Start and End.
 */
enum class RadioButtonAlignment {
    Start,

    End,
}

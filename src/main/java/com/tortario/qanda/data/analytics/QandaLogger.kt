package com.tortario.qanda.data.analytics

import ug.f_2

/**
 * A single instance shared by this module; internal keeps it out of other modules.
 */
internal val qandaLogger: f_2 = f_2.a()

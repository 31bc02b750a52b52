package com.tortario.qanda.core.parcel

object InstantParceler

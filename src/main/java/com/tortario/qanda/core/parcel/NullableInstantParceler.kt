package com.tortario.qanda.core.parcel

object NullableInstantParceler

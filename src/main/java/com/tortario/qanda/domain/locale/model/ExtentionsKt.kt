package com.tortario.qanda.domain.locale.model

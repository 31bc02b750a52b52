package com.tortario.qanda.domain.history.model

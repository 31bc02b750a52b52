package com.tortario.qanda.domain.reviewnote.model

package com.tortario.qanda.domain.academy.model

package com.tortario.qanda.log.model

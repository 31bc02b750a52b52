package com.tortario.qanda.data.scanner.model

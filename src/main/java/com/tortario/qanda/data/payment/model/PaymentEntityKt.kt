package com.tortario.qanda.data.payment.model

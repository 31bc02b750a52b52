package com.tortario.qanda.data.aisearch.model

package com.tortario.qanda.data.report.model

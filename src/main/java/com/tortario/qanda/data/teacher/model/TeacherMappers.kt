package com.tortario.qanda.data.teacher.model

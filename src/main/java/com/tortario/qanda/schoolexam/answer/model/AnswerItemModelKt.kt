package com.tortario.qanda.schoolexam.answer.model

package com.tortario.qanda.study.schoolexam.model

package com.tortario.qanda.schoolexam.model

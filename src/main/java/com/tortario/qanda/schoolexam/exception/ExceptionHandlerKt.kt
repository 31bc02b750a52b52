package com.tortario.qanda.schoolexam.exception

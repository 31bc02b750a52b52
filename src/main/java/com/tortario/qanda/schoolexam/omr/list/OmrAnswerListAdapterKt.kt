package com.tortario.qanda.schoolexam.omr.list

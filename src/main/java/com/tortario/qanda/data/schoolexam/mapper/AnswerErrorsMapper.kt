package com.tortario.qanda.data.schoolexam.mapper

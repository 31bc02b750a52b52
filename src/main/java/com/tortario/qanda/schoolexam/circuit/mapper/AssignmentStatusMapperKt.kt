package com.tortario.qanda.schoolexam.circuit.mapper

package com.tortario.qanda.academy.circuit.mapper

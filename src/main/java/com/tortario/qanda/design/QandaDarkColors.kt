package com.tortario.qanda.design

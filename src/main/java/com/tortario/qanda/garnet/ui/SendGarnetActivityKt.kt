package com.tortario.qanda.garnet.ui

package com.tortario.qanda.core.view

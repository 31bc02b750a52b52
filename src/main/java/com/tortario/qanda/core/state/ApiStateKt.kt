package com.tortario.qanda.core.state

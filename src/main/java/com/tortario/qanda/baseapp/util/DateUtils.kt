package com.tortario.qanda.baseapp.util

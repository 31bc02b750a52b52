package com.tortario.qanda.qnote.exception

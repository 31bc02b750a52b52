package com.tortario.qanda.qnote.drawing.view.q_note

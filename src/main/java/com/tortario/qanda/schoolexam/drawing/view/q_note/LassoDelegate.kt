package com.tortario.qanda.schoolexam.drawing.view.q_note

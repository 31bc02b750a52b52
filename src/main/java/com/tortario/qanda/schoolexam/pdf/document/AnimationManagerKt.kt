package com.tortario.qanda.schoolexam.pdf.document

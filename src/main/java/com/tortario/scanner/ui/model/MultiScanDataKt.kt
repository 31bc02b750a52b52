package com.tortario.scanner.ui.model

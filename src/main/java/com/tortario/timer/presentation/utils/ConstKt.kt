package com.tortario.timer.presentation.utils

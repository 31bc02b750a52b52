package com.tortario.drawing.utils

package com.tortario.timer.data.db

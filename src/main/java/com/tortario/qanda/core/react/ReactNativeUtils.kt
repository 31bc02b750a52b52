package com.tortario.qanda.core.react

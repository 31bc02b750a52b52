package com.tortario.qanda.advertisement.utils

package com.tortario.qanda.advertisement.premium.ui

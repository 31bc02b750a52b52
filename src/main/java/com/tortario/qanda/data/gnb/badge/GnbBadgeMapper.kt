package com.tortario.qanda.data.gnb.badge

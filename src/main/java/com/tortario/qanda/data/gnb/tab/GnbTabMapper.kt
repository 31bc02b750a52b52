package com.tortario.qanda.data.gnb.tab

package com.tortario.qanda.textsearch.mypage.ui

package com.tortario.qanda.mainV2.mypage.ui

package com.tortario.qanda.data.mypage.model

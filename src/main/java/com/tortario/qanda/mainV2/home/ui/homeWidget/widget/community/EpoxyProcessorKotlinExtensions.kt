package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community

package com.tortario.qanda.baseapp.ui.camera

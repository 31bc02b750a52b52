package com.tortario.qanda.baseapp.camera.utils

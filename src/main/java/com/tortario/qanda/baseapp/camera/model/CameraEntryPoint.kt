package com.tortario.qanda.baseapp.camera.model

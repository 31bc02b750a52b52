package com.tortario.qanda.data.camera.model

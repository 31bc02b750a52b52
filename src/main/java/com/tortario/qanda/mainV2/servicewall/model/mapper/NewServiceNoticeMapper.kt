package com.tortario.qanda.mainV2.servicewall.model.mapper

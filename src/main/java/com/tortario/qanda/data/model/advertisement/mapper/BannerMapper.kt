package com.tortario.qanda.data.model.advertisement.mapper

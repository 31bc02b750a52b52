package com.tortario.qanda.data.community.model

package com.tortario.qanda.community.model

package com.tortario.qanda.data.reward.model

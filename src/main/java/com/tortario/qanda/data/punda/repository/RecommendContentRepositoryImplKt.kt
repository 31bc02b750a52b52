package com.tortario.qanda.data.punda.repository

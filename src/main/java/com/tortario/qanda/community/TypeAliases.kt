package com.tortario.qanda.community

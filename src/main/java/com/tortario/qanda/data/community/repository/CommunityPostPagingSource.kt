package com.tortario.qanda.data.community.repository

package com.tortario.notice.model

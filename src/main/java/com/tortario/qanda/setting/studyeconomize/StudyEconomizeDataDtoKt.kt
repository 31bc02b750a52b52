package com.tortario.qanda.setting.studyeconomize

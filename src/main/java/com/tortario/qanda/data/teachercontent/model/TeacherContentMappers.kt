package com.tortario.qanda.data.teachercontent.model

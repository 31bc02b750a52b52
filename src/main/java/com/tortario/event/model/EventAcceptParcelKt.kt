package com.tortario.event.model

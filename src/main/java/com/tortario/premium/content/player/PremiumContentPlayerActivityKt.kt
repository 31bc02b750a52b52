package com.tortario.premium.content.player

package com.tortario.qanda.core.os

package com.tortario.qanda.design.appbar

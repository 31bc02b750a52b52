package com.tortario.qanda.webview

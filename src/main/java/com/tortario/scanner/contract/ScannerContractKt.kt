package com.tortario.scanner.contract

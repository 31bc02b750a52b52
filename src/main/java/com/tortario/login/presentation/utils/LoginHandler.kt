package com.tortario.login.presentation.utils

package com.tortario.qanda.chat.di

class ChatModule

package com.tortario.qanda.domain.chat.repository

interface ChatRepository {

    

}

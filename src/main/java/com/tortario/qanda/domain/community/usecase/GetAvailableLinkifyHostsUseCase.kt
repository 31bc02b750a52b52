package com.tortario.qanda.domain.community.usecase

class GetAvailableLinkifyHostsUseCase

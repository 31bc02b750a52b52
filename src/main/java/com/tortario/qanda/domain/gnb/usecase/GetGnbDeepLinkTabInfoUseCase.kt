/*
 * Class with no constructor parameters, members or behaviour declared in its body.
 */
package com.tortario.qanda.domain.gnb.usecase

class GetGnbDeepLinkTabInfoUseCase

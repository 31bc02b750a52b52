package com.tortario.qanda.baseapp.ui.base

import android.content.Context

/**
 * 리액트 네이티브 구성에 필요한 속성들을 관리하는 인터페이스
 */
interface ReactPropertyDelegate {
    
    /**
     * 리액트 컨텍스트에서 사용할 폰트 파일 로딩
     * 
     * @param context 렌더링에 필요한 Context
     */
    fun loadFonts(context: Context)
}

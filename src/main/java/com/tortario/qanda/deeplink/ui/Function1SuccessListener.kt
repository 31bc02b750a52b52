package com.tortario.qanda.deeplink.ui

import com.google.android.gms.tasks.OnSuccessListener

// OnSuccessListener 의 결과를 callback 함수로 전달하기 위한 클래스
class Function1SuccessListener<T>(val callback: (result: T?) -> Unit) : OnSuccessListener<T> {
    // onSuccess: Call when the task completes successfully.
    override fun onSuccess(result: T) {
        // Task 의 결과를 callback 함수를 통해 전달
        callback.invoke(result)
    }
}

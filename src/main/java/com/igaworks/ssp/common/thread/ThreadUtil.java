package com.igaworks.ssp.common.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    /**
     * 인자로 넣은 Task2 객체가 메인 쓰레드상에서 실행되도록 한다.
     */
    public static void runOnMainThread(final Task2 task) {
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is queued.
        if (isMainThread()) {
            task.execute();
        } else {
            // A new handler on the main looper runs the task later, after work already posted
            // there.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
        }
    }

    /**
     * 현재 실행중인 쓰레드가 메인 쓰레드인지 체크한다.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() ==  Thread.currentThread();
    }

    /**
     * 메인 쓰레드상에서 실행될 작업을 정의하기 위한 interface
     */
    public interface Task2 {
        void execute();
    }

}

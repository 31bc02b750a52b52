package app.visibility

import tasks.TaskKey
import tv.melsadex.sdk.core.visibility.AssetVisibilityHandler

/**
 * 可視判定の繰り返しタスクを実行する Runnable
 *
 * @param handler AssetVisibilityHandler の参照
 * @param taskKey 実行する PeriodicalTask を引くためのキー
 */
class VisibilityTaskRunner(
    val handler: AssetVisibilityHandler,
    val taskKey: TaskKey
) : Runnable {

    /**
     * タスクの実行処理を行う。
     * AssetVisibilityHandler.a を呼んでから、taskKey に対応する PeriodicalTask があればその b を呼ぶ
     */
    override fun run() {
        // This runs on every call, even when no task is registered under taskKey.
        AssetVisibilityHandler.a(handler)
        handler.b[taskKey]?.b()
    }
}

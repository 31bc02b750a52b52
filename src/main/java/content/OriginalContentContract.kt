package content

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.original.detail.OriginalDetailActivity

/**
 * Opens an original's detail for its content id; the result says whether the content was bought there (the purchase
 * page's extra_original_is_purchased, passed on by the detail).
 */
class OriginalContentContract : ActivityResultContract<Int, Boolean>() {
    override fun createIntent(context: Context, input: Int): Intent =
        Intent(context, OriginalDetailActivity::class.java).putExtra("extra_original_item_id", input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && intent?.getBooleanExtra("extra_original_is_purchased", false) == true
}

/*
 * Lists the A/B test entities from AbTestUtil in a vertical list with dividers. Tapping an entity
 * opens an input dialog titled with its key, with its description as the message and its current
 * value as the input text. The refresh button is handled by AbRefreshClickListener. Both lateinit
 * fields are assigned only in onCreate.
 */
package com.tortario.qanda.tools.ab

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.OrientationHelper
import com.tortario.baseapp.data.ab.AbTestEntity
import com.tortario.baseapp.tools.ab.AbTestUtil
import com.tortario.baseapp.view.InputDialog
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvAbBinding

class AbActivity : AppCompatActivity() {

    lateinit var binding: ActvAbBinding
    lateinit var abAdapter: AbAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActvAbBinding>(
            this,
            R.layout.actv_ab
        )

        // The when covers all three entity subtypes, and its result is turned into text, so a Long
        // 5 appears as "5" and true appears as "true".
        abAdapter = AbAdapter { entity ->
            // Opens an edit dialog prefilled with the entity's current value
            val currentValue = when (entity) {
                is AbTestEntity.BooleanEntity -> entity.value()
                is AbTestEntity.LongEntity -> entity.value()
                is AbTestEntity.StringEntity -> entity.value()
            }.toString()
            // The listener gets the tapped entity together with this activity.
            val dialog = InputDialog(this, AbDialogListener(entity, this))
            dialog.setTitleText(entity.key)
            dialog.setMessageText(entity.description)
            if (currentValue != null) {
                dialog.inputView.setText(currentValue)
            }
            dialog.show()
        }
        binding.abRecyclerView.addItemDecoration(DividerItemDecoration(this, OrientationHelper.VERTICAL))
        val entities = AbTestUtil.getEntities()
        // The entities are fetched once, when the screen is created.
        abAdapter.submitList(entities)
        binding.abRecyclerView.adapter = abAdapter

        binding.refreshButton.setOnClickListener(AbRefreshClickListener(this))
    }
}

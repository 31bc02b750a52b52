/*
 * Lists School items in a RecyclerView, with each row showing the title and reporting taps through
 * SelectCallback. The diff callback compares whole items with == in a() and ids in b(). There is
 * one view type, and every holder shares the adapter's callback.
 */
package com.tortario.qanda.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y_2
import androidx.recyclerview.widget.o_2

import com.tortario.qanda.databinding.ProfileSchoolItemBinding
import com.tortario.qanda.domain.school.model.School

class ProfileSchoolAdapter(private val selectCallback: SelectCallback) :
    y_2<School, ProfileSchoolAdapter.ViewHolder>(
        object : o_2.e_2<School>() {
            override fun a(oldItem: School, newItem: School): Boolean {
                return oldItem == newItem
            }

            override fun b(
                oldItem: School,
                newItem: School,
            ): Boolean {
                return oldItem.id == newItem.id
            }
        },
    ) {

    interface SelectCallback {
        fun onSchoolSelected(school: School)
    }

    class ViewHolder(
        private val binding: ProfileSchoolItemBinding,
        private val selectCallback: SelectCallback,
    ) : RecyclerView.a0_2(binding.root) {

        companion object {
            fun create(parent: ViewGroup, selectCallback: SelectCallback): ViewHolder {
                val binding = ProfileSchoolItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                return ViewHolder(binding, selectCallback)
            }

            const val viewType = 0
        }

        /**
         * A null item sets the title text to null and makes taps do nothing; each bind replaces
         * the click listener, so a recycled row reports only its latest school.
         */
        fun bindTo(data: School?) {
            binding.text.text = data?.title
            binding.root.setOnClickListener {
                data?.let { selectCallback.onSchoolSelected(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent, selectCallback)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // f(position) may yield null, which bindTo accepts.
        holder.bindTo(f(position))
    }
}

package com.tortario.qanda.academy.nfc.ui

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.academy.databinding.ViewholderNfcAcademyItemBinding

import i6.l0_2

import i6.s_2

internal class AttendanceViewHolder(
    val binding: ViewholderNfcAcademyItemBinding,
    val selection: l0_2<String>?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set to the lesson name on each bind.
     */
    var lessonId: String = ""

    /**
     * Read at call time, so a recycled holder reports its current item.
     */
    val itemDetails: s_2.a_2<String> by lazy {
        object : s_2.a_2<String>() {
            override fun a(): Int {
                return bindingAdapterPosition
            }

            override fun b(): String {
                return lessonId
            }
        }
    }
}

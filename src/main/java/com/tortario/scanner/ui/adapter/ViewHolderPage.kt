/*
 * RecyclerView holder exposing one crop page's generated view binding to adapter helpers.
 */
package com.tortario.scanner.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.scanner.databinding.ItemMultiImageCropBinding

class ViewHolderPage(val binding: ItemMultiImageCropBinding) : RecyclerView.ViewHolder(binding.root)

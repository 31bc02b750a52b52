/*
 * Shows one profile header row with the name and image from profile, using nameOverride instead of
 * the name when it is set. Both fields are plain vars with no notify call, so the owner has to
 * refresh the adapter after assigning them.
 */
package com.tortario.qanda.mainV2.mypage.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.MyPageProfileItemBinding
import com.tortario.qanda.domain.mypage.model.MyPageEntity

class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var profile: MyPageEntity? = null
    var nameOverride: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MyPageProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProfileViewHolder
        val profile = this.profile
        val nameOverride = this.nameOverride
        // With a null profile nothing is written, so the views keep whatever they held. A
        // nameOverride on its own shows nothing.
        if (profile != null) {
            holder.binding.titleText.text = nameOverride ?: profile.name
            holder.binding.profileImage.loadImage(profile.profileImageUri)
        }
        // An empty listener makes the root clickable while doing nothing on tap.
        holder.binding.root.setOnClickListener { }
    }

    override fun getItemCount() = 1

    class ProfileViewHolder(val binding: MyPageProfileItemBinding) : RecyclerView.ViewHolder(binding.root)
}

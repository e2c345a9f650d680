/*
 * Shows a list of Christmas pictures as 72×72 thumbnails in a RecyclerView. onCreateViewHolder
 * inflates item_christmas, and onBindViewHolder loads each item's pic into that row's image with
 * Glide. Tapping an image forwards the view and its position to the OnItemClickListener assigned
 * by the caller.
 */
package com.belrivio.me.ui.christmas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.belrivio.me.model.bean.ChristmasBean
import com.belrivio.me.weight.GlideApp
import com.belrivio.me.weight.GlideOptions

class ChristmasAdapter(var mList: MutableList<ChristmasBean>, mContext: Context) : RecyclerView.Adapter<ChristmasAdapter.Companion.MyViewHolder>() {

    var mContext: Context? = mContext

    /**
     * Must be assigned before any thumbnail is tapped, because reading an unset lateinit property
     * throws.
     */
    lateinit var IOnItemClickListener :OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dir = mList[position]
        // Throws if mContext has been set to null, since the nullable field is force-unwrapped.
        GlideApp.with(mContext!!)
            .load(dir.pic)
            .apply(GlideOptions())
            .override(72, 72)
            .into(holder.ivImage)
        holder.ivImage.setOnClickListener {
            // Passes the position captured when the row was bound, so it matches mList only until
            // the list changes without a rebind.
            IOnItemClickListener.onItemClick(holder.ivImage,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_christmas, parent, false)
        return MyViewHolder(view)
    }

    companion object {
        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivImage: ImageView = itemView.findViewById(R.id.iv_image)
        }
    }
}

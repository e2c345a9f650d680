/*
 * Shows horoscope choices in a RecyclerView. Each row, inflated from item_selete_horoscope, shows
 * a background image and the translationName text. Tapping the image forwards the view and its
 * bound position to an OnItemClickListener that the caller assigns.
 */
package com.belrivio.me.ui.horoscope

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.belrivio.me.model.bean.HoroscopeBean

class HoroscopeListAdapter(var mList: MutableList<HoroscopeBean>, mContext: Context) : RecyclerView.Adapter<HoroscopeListAdapter.Companion.MyViewHolder>() {

    var mContext: Context? = mContext

    /**
     * Must be set before the first tap, or reading the uninitialized lateinit property throws.
     */
    lateinit var IOnItemClickListener :OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dir = mList[position]
        // imageUrl is applied as a drawable resource id, not loaded from a URL.
        holder.ivImage.setBackgroundResource(dir.imageUrl)
        holder.ivText.text = dir.translationName
        holder.ivImage.setOnClickListener {
            // Reports the position from bind time.
            IOnItemClickListener.onItemClick(holder.ivImage, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_selete_horoscope, parent, false)
        return MyViewHolder(view)
    }

    companion object {
        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivImage: ImageView = itemView.findViewById(R.id.iv_image)
            var ivText: TextView = itemView.findViewById(R.id.iv_text)
        }
    }
}

/*
 * Backs a RecyclerView of seven preset items that all show thumbnails of one source bitmap. The
 * selected row shows the bitmap unblurred, every other row shows a blurred copy, and any row given
 * its own bitmap through updateImage shows that instead. Blurred copies are made once per position
 * and then reused. setSelectedPosition moves the highlight and the unblurred image by rebinding
 * the old and new rows. A click on an item's image passes that item's position to onItemClicked.
 */
package com.belrivio.me.ui.cartoon

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.belrivio.me.weight.GlideApp
import com.belrivio.me.R
import com.belrivio.me.model.bean.CartoonBean

class CartoonAdapter(
    mContext: Context,
    originalBitmap: Bitmap,
    private val onItemClicked: (Int) -> Unit
) :
    RecyclerView.Adapter<CartoonAdapter.Companion.MyViewHolder>() {

    /**
     * -1 matches no row, so until a position is set every row is bound with the normal background
     * and a blurred image.
     */
    private var selectedPosition: Int = -1
    /**
     * Bitmaps set by updateImage. In onBindViewHolder they take priority over both the original
     * and the blur. Entries are never removed.
     */
    private var updatedBitmaps: MutableMap<Int, Bitmap> = mutableMapOf()
    /**
     * Keyed by position, although every entry is blurred from the same originalBitmap.
     */
    private val blurredBitmapCache = mutableMapOf<Int, Bitmap>()
    var mContext: Context? = mContext
    private var originalBitmap: Bitmap? = originalBitmap
    /**
     * Built during construction. mContext is declared above, so it is already assigned when
     * generateDefaultList reads it.
     */
    var mList: List<CartoonBean> = generateDefaultList()

    /**
     * Returns a new bitmap and leaves the input untouched. The input is copied as mutable, blurred
     * with RenderScript's intrinsic Gaussian blur at radius 25 (the intrinsic's maximum), and
     * written into a fresh bitmap of the same size. A RenderScript context is created and
     * destroyed on each call.
     */
    private fun blurBitmap(bitmap: Bitmap): Bitmap {
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        val copyBitmap = bitmap.copy(config, true)
        val outBitmap = Bitmap.createBitmap(copyBitmap.width, copyBitmap.height, config)

        val rs = RenderScript.create(mContext)
        val input = Allocation.createFromBitmap(rs, copyBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, input.element)

        script.setRadius(25f)
        script.setInput(input)
        script.forEach(output)
        output.copyTo(outBitmap)
        rs.destroy()

        return outBitmap
    }

    /**
     * Blurs only on the first request for a position; later binds of that position reuse the
     * cached bitmap. Throws if originalBitmap is null.
     */
    private fun blurBitmapWithCache(position: Int): Bitmap {
        return blurredBitmapCache.getOrPut(position) {
            blurBitmap(originalBitmap!!)
        }
    }

    /**
     * The first item takes the cartoon_origin label, and the six others append 1 to 6 to the
     * youdesigns label.
     */
    private fun generateDefaultList(): List<CartoonBean> {
        val name: String
        val youDesignName: String

        if (mContext != null) {
            youDesignName = mContext?.getString(R.string.youdesigns).toString()
            name = mContext?.getString(R.string.cartoon_origin).toString()
        } else {
            youDesignName = ""
            name = ""
        }

        // 生成滤镜列表
        return listOf(
            CartoonBean(name, type = 0, pic = 1, imagePath = "", offsetX = 0.389f, offsetY = 0.250f), // 原始
            CartoonBean(youDesignName + "1", type = 0, pic = 1, imagePath = "", offsetX = 0.500f, offsetY = 0.601f),
            CartoonBean(youDesignName + "2", type = 0, pic = 1, imagePath = "", offsetX = 0.461f, offsetY = 0.658f),
            CartoonBean(youDesignName + "3", type = 0, pic = 1, imagePath = "", offsetX = 0.400f, offsetY = 4.740f),
            CartoonBean(youDesignName + "4", type = 0, pic = 1, imagePath = "", offsetX = 0.550f, offsetY = -2.610f),
            CartoonBean(youDesignName + "5", type = 0, pic = 1, imagePath = "", offsetX = 0.500f, offsetY = 0.601f),
            CartoonBean(youDesignName + "6", type = 0, pic = 1, imagePath = "", offsetX = 0.500f, offsetY = 0.601f),
        )
    }


    companion object {
        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivImage: ImageView = itemView.findViewById(R.id.iv_image)
            var tvtitle: TextView = itemView.findViewById(R.id.tv_title)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mCurrentItem = mList[position]
        // Both branches are set because holders are recycled and would otherwise keep a stale
        // highlight.
        holder.itemView.setBackgroundResource(if (position == selectedPosition) R.drawable.cartoon_item_select_bg else R.drawable.cartoon_item_bg)
        // Order of choice: the updated bitmap for this position, then the unblurred original if
        // the row is selected, otherwise the cached blur.
        val bitmapToShow = updatedBitmaps[position] ?: if (position == selectedPosition) originalBitmap else blurBitmapWithCache(position)
        // Glide scales whichever bitmap was chosen to 72x72 for the thumbnail.
        GlideApp.with(mContext!!)
            .asBitmap()
            .load(bitmapToShow)
            .apply(RequestOptions())
            .override(72,72)
            .into(holder.ivImage)
        holder.ivImage.contentDescription = mCurrentItem.name
        holder.tvtitle.text = mCurrentItem.name


        // The callback receives the position captured when the row was bound.
        holder.ivImage.setOnClickListener {
            onItemClicked(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.cartoon_item, parent, false)
        return MyViewHolder(view)
    }

    /**
     * With shouldSetBorder, the old and new rows are rebound so the background and the blur move
     * together. Without it, only the field changes, and rows show the new selection the next time
     * they are bound.
     */
    fun setSelectedPosition(position: Int, shouldSetBorder: Boolean = true) {
        val previousPosition = selectedPosition
        selectedPosition = position
        if (shouldSetBorder) {
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    /**
     * The stored bitmap overrides both the selection and the blur for this row until the adapter
     * is discarded.
     */
    fun updateImage(position: Int, newBitmap: Bitmap) {
        updatedBitmaps[position] = newBitmap
        notifyItemChanged(position) // 只刷新对应位置的 item
    }

}

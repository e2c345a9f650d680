/*
 * Lists a fixed set of seven cartoon-style entries, each with a thumbnail drawn from one shared
 * source bitmap. The selected row shows the original bitmap and other rows show a blurred copy,
 * unless updateImage has given a row its own bitmap, which then takes precedence. Blurring uses
 * RenderScript and is cached per position, so a row is blurred only once. Selection changes and
 * image updates refresh only the affected rows, and each thumbnail tap reports its position to the
 * caller.
 */
package com.belrivio.me.ui.young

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
import com.bumptech.glide.Glide
import com.belrivio.me.R
import com.belrivio.me.model.bean.CartoonBean
import com.belrivio.me.weight.GlideRequests
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class YoungAdapter(
    context: Context,
    private var originalBitmap: Bitmap,
    private val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<YoungAdapter.Companion.MyViewHolder>() {

    /**
     * Must be declared before mList: generateDefaultList runs during property initialisation and
     * reads mContext, so reversing the order would leave every name built from empty strings.
     */
    var mContext: Context? = context
    var mList: List<CartoonBean> = generateDefaultList()

    /**
     * -1 means that nothing is selected yet.
     */
    private var selectedPosition = -1
    /**
     * Filled lazily by blurBitmapWithCache; each position stores its own blur of originalBitmap
     * and reuses it on later binds.
     */
    private val blurredBitmapCache = mutableMapOf<Int, Bitmap>()
    /**
     * Per-position replacement images set through updateImage; they override both the original and
     * the blurred image.
     */
    private var updatedBitmaps = mutableMapOf<Int, Bitmap>()

    /**
     * Copies the input into a mutable bitmap (ARGB_8888 when the config is null), runs
     * ScriptIntrinsicBlur at radius 25, the intrinsic's maximum, into a fresh bitmap, then
     * destroys the RenderScript context. The source bitmap is left unchanged.
     */
    private fun blurBitmap(bitmap: Bitmap): Bitmap {
        val radius = 25f
        val config =  bitmap.config ?: Bitmap.Config.ARGB_8888
        val img1 = bitmap.copy(config, true)
        val bitmap2: Bitmap = Bitmap.createBitmap(img1.width, img1.height, config)
        val rs = RenderScript.create(mContext)
        val input: Allocation = Allocation.createFromBitmap(rs, img1)
        val output: Allocation = Allocation.createTyped(rs, input.type)
        val scriptIntrinsicBlur :ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, input.element)
        scriptIntrinsicBlur.setRadius(radius)
        scriptIntrinsicBlur.setInput(input)
        scriptIntrinsicBlur.forEach(output)
        output.copyTo(bitmap2)
        rs.destroy()
        return bitmap2
    }

    /**
     * getOrPut runs the blur only when the position has no cached entry yet.
     */
    private fun blurBitmapWithCache(position: Int): Bitmap {
        return blurredBitmapCache.getOrPut(position) {
            blurBitmap(originalBitmap)
        }
    }

    /**
     * The first entry is named by original_image, and the other six by the preview prefix plus 1
     * to 6 (a prefix "P" gives "P1" through "P6"). Without a context the names become "", "1"
     * through "6".
     */
    private fun generateDefaultList(): List<CartoonBean> {
        val pathPrefix: String
        val originalFileName: String
        val context = mContext
        if (context != null) {
            pathPrefix = context.getString(R.string.cartoon_preview_image)
            originalFileName = context.getString(R.string.original_image)
        } else {
            pathPrefix = ""
            originalFileName = ""
        }
        val arraySet = ArrayList<CartoonBean>()
        arraySet.add(CartoonBean(originalFileName, 0, 1, "", 0.389f, 0.25f))
        arraySet.add(CartoonBean("${pathPrefix}1", 0, 1, "", 0.5f, 0.601f))
        arraySet.add(CartoonBean("${pathPrefix}2", 0, 1, "", 0.461f, 0.658f))
        arraySet.add(CartoonBean("${pathPrefix}3", 0, 1, "", 0.4f, 4.74f))
        arraySet.add(CartoonBean("${pathPrefix}4", 0, 1, "", 0.55f, -2.61f))
        arraySet.add(CartoonBean("${pathPrefix}5", 0, 1, "", 0.5f, 0.601f))
        arraySet.add(CartoonBean("${pathPrefix}6", 0, 1, "", 0.5f, 0.601f))
        return arraySet
    }

    override fun getItemCount(): Int = mList?.size ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val cartoonBean = mList?.get(position) ?: return
        // The selected row gets the selected background drawable and every other row the normal
        // one.
        holder.itemView.setBackgroundResource(if (position == selectedPosition) R.drawable.cartoon_item_background_selected else R.drawable.cartoon_item_background)

        // An updated image wins; otherwise only the selected item shows the unblurred original.
        val imageSource = updatedBitmaps[position] ?:
        if (position == selectedPosition) originalBitmap else blurBitmapWithCache(position)

        (Glide.with(mContext!!) as GlideRequests).asBitmap()
            .load(imageSource)
            .transform(CenterCrop())
            .override(72, 72)
            .into(holder.ivImage)

        // The entry name serves as both the accessibility description and the visible title.
        holder.ivImage.contentDescription = cartoonBean.name
        holder.tvtitle.text = cartoonBean.name

        // Reports the position captured when the row was bound.
        holder.ivImage.setOnClickListener {
            onItemClicked.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_cartoon_style, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * With shouldSetBorder false, only the stored selection changes and no row is refreshed until
     * it is next rebound. Moving the selection from 2 to 5 with true refreshes rows 2 and 5.
     */
    fun setSelectedPosition(position: Int, shouldSetBorder: Boolean = true) {
        val oldPosition = selectedPosition
        selectedPosition = position
        if (!shouldSetBorder) {
            return
        }
        notifyItemChanged(oldPosition)
        notifyItemChanged(position)
    }

    /**
     * The new bitmap wins over both the original and the blurred image on every later bind; only
     * this row is refreshed.
     */
    fun updateImage(position: Int, newBitmap: Bitmap) {
        updatedBitmaps[position] = newBitmap
        notifyItemChanged(position)
    }

    companion object {
        /**
         * Looks up the image and title views once per inflated row, so binds reuse them.
         */
        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivImage: ImageView = itemView.findViewById(R.id.iv_image)
            var tvtitle: TextView = itemView.findViewById(R.id.tv_title)
        }
    }
}

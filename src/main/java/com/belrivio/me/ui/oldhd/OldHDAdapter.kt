/*
 * Supplies a RecyclerView with seven fixed preview items, each showing a 72x72 center-cropped
 * image and a localized title. A row's image comes from one of three sources, in this order of
 * priority: a bitmap pushed in by updateImage, the unmodified source bitmap when the row is
 * selected, or a blurred copy of that source kept in a per-position cache. setSelectedPosition and
 * updateImage only record state and call notifyItemChanged, so onBindViewHolder reads
 * selectedPosition, updatedBitmaps and the blur cache again on every rebind. Taps on a row's image
 * are passed to the owner as the row's position through onItemClicked.
 */
package com.belrivio.me.ui.oldhd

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
import com.belrivio.me.model.bean.OldHDBean
import java.util.Objects
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class OldHDAdapter(
    mContext: Context,
    private var originalBitmap: Bitmap,
    private val onItemClicked: (Int) -> Unit,
) :
    RecyclerView.Adapter<OldHDAdapter.Companion.MyViewHolder>() {
    /**
     * Nullable: generateDefaultList falls back to empty titles when it is null, while binding
     * asserts it with !! for Glide.
     */
    var mContext: Context? = mContext
    var mList: List<OldHDBean>
    /**
     * -1 means no row is selected, so every row starts with the unselected background and a
     * blurred image.
     */
    private var selectedPosition = -1
    /**
     * Once a position has an entry here, that bitmap wins over both selection and blur for that
     * row.
     */
    private var updatedBitmaps: MutableMap<Int, Bitmap?> = LinkedHashMap()
    /**
     * Every entry is a blur of the same originalBitmap, keyed by position; blurBitmap never
     * returns null, so each position is blurred at most once.
     */
    private val blurredBitmapCache = mutableMapOf<Int, Bitmap?>()

    /**
     * Copies the source into a mutable bitmap of the same config, falling back to ARGB_8888 when
     * config is null. It then runs the intrinsic Gaussian blur at radius 25 into a new bitmap of
     * equal size, leaving the source untouched.
     */
    private fun blurBitmap(bitmap: Bitmap): Bitmap {
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        val workingBitmap = bitmap.copy(config, true)
        val outputBitmap = Bitmap.createBitmap(workingBitmap.width, workingBitmap.height, config)
        // A fresh RenderScript context is created for each blur and destroyed before returning.
        val rs = RenderScript.create(mContext)
        val input = Allocation.createFromBitmap(rs, workingBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, input.element)
        script.setRadius(25f)
        script.setInput(input)
        script.forEach(output)
        // The pixels must be copied out before rs.destroy, or the result would be lost with the
        // allocations.
        output.copyTo(outputBitmap)
        rs.destroy()
        return outputBitmap
    }

    private fun blurBitmapWithCache(position: Int): Bitmap? {
        var bitmap = blurredBitmapCache[position]
        if (bitmap == null) {
            bitmap = blurBitmap(originalBitmap)
            blurredBitmapCache[position] = bitmap
        }
        return bitmap
    }

    /**
     * The first item is titled with the "original" string, and the rest with the old_hd string
     * plus 1 to 6. For example, "X" gives "X1" through "X6". With a null context, the titles
     * become just the digits, or empty for the first item.
     */
    private fun generateDefaultList(): List<OldHDBean> {
        val nameString = mContext?.getString(R.string.old_hd)
            ?: ""
        val nameOriginal = mContext?.getString(R.string.original)
            ?: ""
        return mutableListOf(
            OldHDBean(
                nameOriginal,
                0,
                1,
                "",
                0.389f,
                0.25f
            ),
            OldHDBean(
                "${nameString}1",
                0,
                1,
                "",
                0.5f,
                0.601f
            ),
            OldHDBean(
                "${nameString}2",
                0,
                1,
                "",
                0.461f,
                0.658f
            ),
            OldHDBean(
                "${nameString}3",
                0,
                3,
                "",
                0.4f,
                4.74f
            ),
            OldHDBean(
                "${nameString}4",
                0,
                1,
                "",
                0.55f,
                -2.61f
            ),
            OldHDBean(
                "${nameString}5",
                0,
                1,
                "",
                0.5f,
                0.601f
            ),
            OldHDBean(
                "${nameString}6",
                0,
                1,
                "",
                0.5f,
                0.601f
            )
        )
    }

    /**
     * Runs after the property initializers, so mContext is already set when the titles are looked
     * up.
     */
    init {
        mList = generateDefaultList()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    companion object {
        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivImage: ImageView = itemView.findViewById(R.id.ivImage)
            var tvtitle: TextView = itemView.findViewById(R.id.tvtitle)
        }
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int,
    ) {
        val list = mList[position]

        // Set background based on the selected position
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_oldhd)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_oldhd_no_select)
        }

        // Check if the bitmap is updated for this item
        val bitmap: Bitmap? = if (updatedBitmaps.containsKey(position)) {
            updatedBitmaps[position] // Use the updated bitmap
        } else {
            // Use the original bitmap for the selected item, a blurred one otherwise
            if (position == selectedPosition) {
                originalBitmap // Use original bitmap for selected item
            } else {
                blurBitmapWithCache(position) // Use cached blurred bitmap for unselected items
            }
        }

        // Set the image bitmap
        Glide.with(mContext!!)
            .load(bitmap)
            .transform(CenterCrop())
            .override(72, 72)  // Set the image size
            .into(holder.ivImage)

        // The same name serves as both the accessibility description and the visible title.
        holder.ivImage.contentDescription = list.name
        holder.tvtitle.text = list.name

        // Captures the position at bind time, so the reported index is the one this row had when
        // it was last bound.
        holder.ivImage.setOnClickListener {
            onItemClicked.invoke(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyViewHolder {
        // Passing parent supplies layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_oldhd, parent, false)
        return MyViewHolder(Objects.requireNonNull(view))
    }

    /**
     * Rebinds both the old and the new row, so one loses the selected background and original
     * image while the other gains them. For example, moving from 2 to 4 rebinds rows 2 and 4. With
     * shouldSetBorder false, only the state changes, and it shows on the next rebind.
     */
    fun setSelectedPosition(
        position: Int,
        shouldSetBorder: Boolean = true,
    ) {
        val previousPosition = selectedPosition
        selectedPosition = position
        if (shouldSetBorder) {
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
        }
    }

    /**
     * The stored bitmap replaces that row's image from now on, whatever the selection.
     */
    fun updateImage(position: Int, newBitmap: Bitmap) {
        updatedBitmaps[position] = newBitmap
        notifyItemChanged(position) // Notify the adapter that the item at this position has changed
    }
}

/*
 * Fills a grid with the user's work files. Each picture is loaded center-cropped through Glide,
 * and its alpha shows whether the adapter was built in free mode. updateList swaps in a new list.
 * Each bind gives the row a click listener that carries that row's file.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.bumptech.glide.Glide
import java.io.File

/**
 * Grid of the user's works; a tap hands the work's file to onFileClick. Without ad-free
 * (freeMode false) the pictures show dimmed, as locked.
 */
class WorksAdapter(private val freeMode: Boolean, val onFileClick: (File) -> Unit) :
    RecyclerView.Adapter<WorksAdapter.Holder>() {

    /**
     * Starts empty, so the grid shows no rows until updateList is called.
     */
    private var items: List<File> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_work)
    }

    fun updateList(list: List<File>) {
        // The whole list is replaced rather than diffed, so every visible row rebinds.
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_work, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = items[position]
        Glide.with(holder.image).load(file).centerCrop().into(holder.image)
        holder.image.alpha = if (freeMode) 1f else 0.4f
        // A new listener on every bind carries this row's file. A reused holder therefore never
        // passes on the file of the row it showed before.
        holder.itemView.setOnClickListener(ClickListenerWithBinding(8, this, file))
    }
}

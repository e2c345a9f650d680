/*
 * Shows a list of Test items in a RecyclerView and works out list changes in the background with
 * AsyncListDiffer, matching items by id. Callers pass new lists to submitList. The differ's
 * currentList then sets the item count and feeds binding. Each row comes from item_test and shows
 * the title, the description and an icon picked from keywords. Taps go to the constructor's
 * callback.
 */
package com.belrivio.me.ui.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.belrivio.me.R
import com.belrivio.me.model.test.Test

class TestListAdapter(
    private val onItemClick: (Test) -> Unit
) : RecyclerView.Adapter<TestListAdapter.TestViewHolder>() {

    /**
     * Items match when their ids are equal, and their contents are compared with Test's equals. A
     * changed title on the same id therefore rebinds that row instead of removing and inserting
     * it.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<Test>() {
        override fun areItemsTheSame(oldItem: Test, newItem: Test) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Test, newItem: Test) = oldItem == newItem
    }

    /**
     * The differ holds the displayed list, so getItemCount and onBindViewHolder always read the
     * result of the last finished diff.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_test, parent, false)
        return TestViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: TestViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    /**
     * The new list appears only after the background diff completes, and a later call replaces one
     * still pending.
     */
    fun submitList(newTests: List<Test>) {
        differ.submitList(newTests)
    }

    class TestViewHolder(
        itemView: View,
        private val onItemClick: (Test) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(test: Test) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = test.title
            itemView.findViewById<TextView>(R.id.tvDescription).text = test.description
            
            // Pick a category icon from keywords in the title
            val iconRes = when {
                // Branches are checked from top to bottom, so a title matching keywords of two
                // branches gets the earlier branch's icon.
                test.title.contains("心理") || test.title.contains("抑郁") -> R.drawable.ic_brain
                test.title.contains("职业") || test.title.contains("工作") -> R.drawable.ic_career
                test.title.contains("性格") || test.title.contains("个性") -> R.drawable.ic_personality
                test.title.contains("情感") || test.title.contains("恋爱") || test.title.contains("婚姻") -> R.drawable.ic_love
                test.title.contains("能力") || test.title.contains("技能") || test.title.contains("天赋") -> R.drawable.ic_ability
                test.title.contains("健康") || test.title.contains("疾病") || test.title.contains("医疗") -> R.drawable.ic_health
                test.title.contains("社交") || test.title.contains("人际") -> R.drawable.ic_social
                test.title.contains("生活") || test.title.contains("习惯") -> R.drawable.ic_lifestyle
                else -> R.drawable.ic_lifestyle
            }
            itemView.findViewById<ImageView>(R.id.ivCategoryIcon).setImageResource(iconRes)
            // The listener is set again on each bind, so a recycled view reports the item it
            // currently shows.
            itemView.setOnClickListener { onItemClick(test) }
        }
    }
}

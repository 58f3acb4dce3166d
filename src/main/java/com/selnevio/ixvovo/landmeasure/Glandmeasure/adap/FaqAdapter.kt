/*
 * Shows a flat FAQ list in a RecyclerView, made of category headings, questions and a
 * contact-support row, with at most one question expanded at a time. Callers pass whole new lists
 * to submitRows, which diffs them by stable id and by content and then sends only the needed
 * updates. getItemViewType and onCreateViewHolder give each row kind its own holder. Tapping a
 * question calls toggleQuestion, which changes expandedQuestionId and rebinds only the rows
 * affected, and the question holder reads that field on each bind.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ItemFaqCategoryBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ItemFaqContactBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ItemFaqQuestionBinding

class FaqAdapter(
    private val onContactSupport: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always replaced as a whole list, never changed in place, so submitRows can diff the old
     * snapshot against the new one.
     */
    private var rows: List<FaqRow> = emptyList()
    /**
     * Id of the one expanded question, or null when all are collapsed; setting it from outside
     * sends no notification, so rows show the change only when next bound.
     */
    var expandedQuestionId: Int? = null

    init {
        // Needed because getItemId supplies ids from stableId, which keeps holders matched to rows
        // across updates.
        setHasStableIds(true)
    }

    /**
     * calculateDiff runs on the calling thread before the list is swapped.
     */
    fun submitRows(newRows: List<FaqRow>) {
        val oldRows = rows
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldRows.size
            override fun getNewListSize(): Int = newRows.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Matching by stable id means a question whose text changed is reported as
                // changed, not as removed and inserted.
                return stableId(oldRows[oldItemPosition]) == stableId(newRows[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Uses data class equality; Contact is a single object, so it always equals
                // itself.
                return oldRows[oldItemPosition] == newRows[newItemPosition]
            }
        })
        // Must be set before dispatchUpdatesTo, because the notifications lead to binds that read
        // rows.
        rows = newRows
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is FaqRow.Category -> VIEW_TYPE_CATEGORY
            is FaqRow.Question -> VIEW_TYPE_QUESTION
            FaqRow.Contact -> VIEW_TYPE_CONTACT
        }
    }

    override fun getItemId(position: Int): Long = stableId(rows[position])

    // Categories get negative ids so they never collide with question ids
    private fun stableId(row: FaqRow): Long = when (row) {
        is FaqRow.Category -> -((row.id + 1).toLong())
        is FaqRow.Question -> row.item.id.toLong()
        // Category ids map to -(id+1), so category 0 becomes -1 and category 4 becomes -5, staying
        // apart from question ids 0 and up.
        FaqRow.Contact -> Long.MIN_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not matched here gets a question holder.
        return when (viewType) {
            VIEW_TYPE_CATEGORY -> CategoryViewHolder(ItemFaqCategoryBinding.inflate(inflater, parent, false))
            VIEW_TYPE_CONTACT -> ContactViewHolder(ItemFaqContactBinding.inflate(inflater, parent, false))
            else -> QuestionViewHolder(ItemFaqQuestionBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType and onCreateViewHolder always pairing each holder
        // class with its row kind.
        when (holder) {
            is CategoryViewHolder -> holder.bind(rows[position] as FaqRow.Category)
            is QuestionViewHolder -> holder.bind(rows[position] as FaqRow.Question)
            is ContactViewHolder -> holder.bind()
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * If 3 is expanded and 5 is tapped, 5 becomes expanded and rows 3 and 5 are rebound; tapping 5
     * again sets null and rebinds only row 5, since setOfNotNull drops null and merges duplicates.
     */
    private fun toggleQuestion(questionId: Int) {
        val previousId = expandedQuestionId
        expandedQuestionId = if (previousId == questionId) null else questionId
        setOfNotNull(previousId, expandedQuestionId).forEach { id ->
            val pos = rows.indexOfFirst { it is FaqRow.Question && it.item.id == id }
            // indexOfFirst returns -1 when the earlier question is no longer in the list, and that
            // row is skipped.
            if (pos >= 0) notifyItemChanged(pos)
        }
    }

    private inner class CategoryViewHolder(private val binding: ItemFaqCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder, so screen readers treat each category title as a heading.
            ViewCompat.setAccessibilityHeading(binding.categoryTitleTextView, true)
        }

        fun bind(row: FaqRow.Category) {
            binding.categoryTitleTextView.text = row.title
        }
    }

    private inner class QuestionViewHolder(private val binding: ItemFaqQuestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(row: FaqRow.Question) {
            val expanded = expandedQuestionId == row.item.id
            binding.questionTextView.text = row.item.question
            binding.answerTextView.text = row.item.answer
            binding.answerTextView.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.answerDivider.visibility = if (expanded) View.VISIBLE else View.GONE
            // The arrow turns toward the reading direction: +90 degrees in left-to-right layouts
            // and -90 in right-to-left ones.
            val expandedRotation = if (binding.expandImageView.layoutDirection == View.LAYOUT_DIRECTION_RTL) -90f else 90f
            binding.expandImageView.rotation = if (expanded) expandedRotation else 0f
            // Lets accessibility services announce whether this question is expanded or collapsed.
            ViewCompat.setStateDescription(
                binding.questionCard,
                binding.root.context.getString(if (expanded) R.string.faq_expanded else R.string.faq_collapsed)
            )
            // The listener is set again on each bind so it uses the current row's id, since
            // holders are reused.
            binding.questionCard.setOnClickListener { toggleQuestion(row.item.id) }
        }
    }

    private inner class ContactViewHolder(private val binding: ItemFaqContactBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Only forwards the tap; the contact row has no data of its own.
            binding.contactSupportButton.setOnClickListener { onContactSupport() }
        }
    }

    companion object {
        /**
         * These values serve only to tell row kinds apart in getItemViewType and
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_CATEGORY = 0
        private const val VIEW_TYPE_QUESTION = 1
        private const val VIEW_TYPE_CONTACT = 2
    }
}

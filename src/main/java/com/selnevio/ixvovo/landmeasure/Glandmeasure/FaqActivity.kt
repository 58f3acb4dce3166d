/*
 * Builds a filterable FAQ list from resource arrays and opens the contact screen from its rows,
 * footer and empty state. Loading pairs each question and answer with a fixed category index,
 * inserts extra entries from string resources and renumbers every item so its id equals its list
 * position. Each chip change or text edit reruns the filter: it drops items outside the chosen
 * category, ranks the rest against the query, and turns them into category header, question and
 * contact rows for FaqAdapter. The selected category, search text and expanded question id are
 * saved and restored across recreation.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.FaqAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.FaqItem
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.FaqRow
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityFaqBinding
import com.google.android.material.chip.Chip
import java.util.Locale
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Displays the searchable FAQ screen and opens contact support from its footer.
 */
class FaqActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqBinding
    private lateinit var categoryNames: Array<String>
    private var faqItems: List<FaqItem> = emptyList()
    /**
     * ALL_CATEGORIES (-1) disables the category filter; any other value is an index into
     * categoryNames.
     */
    private var selectedCategory = ALL_CATEGORIES
    /**
     * Holds the raw text; it is trimmed and lowercased only when filtering.
     */
    private var searchQuery = ""

    /**
     * Created with the activity so restoreState can set expandedQuestionId before the recycler is
     * bound.
     */
    private val faqAdapter = FaqAdapter {
        openContactSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Order matters: restoreState validates against categoryNames and faqItems ids, and
        // setupView reads the restored selectedCategory to decide which chip starts checked.
        loadFaqContent()
        restoreState(savedInstanceState)
        setupView()
        setupEvents()

        // Restore the saved search text after recreation.
        if (searchQuery.isNotEmpty()) {
            // setText fires the text watcher, which filters once; with an empty query the watcher
            // never fires, so the call below builds the first list.
            binding.searchEditText.setText(searchQuery)
        }
        updateResults()
        initAdsBanner(binding.layoutAdsBannerLL)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_SELECTED_CATEGORY, selectedCategory)
        // Reads the live field text rather than searchQuery.
        outState.putString(STATE_SEARCH_QUERY, binding.searchEditText.text?.toString().orEmpty())
        // A collapsed list is stored as -1, which restoreState later rejects because no item has
        // that id.
        outState.putInt(STATE_EXPANDED_QUESTION, faqAdapter.expandedQuestionId ?: NO_EXPANDED_QUESTION)
        super.onSaveInstanceState(outState)
    }

    /**
     * Pairs the question and answer arrays through an explicit category map,
     * then inserts the supplementary questions and renumbers all items.
     */
    private fun loadFaqContent() {
        categoryNames = resources.getStringArray(R.array.faq_categories)
        val questions = resources.getStringArray(R.array.faq_questions)
        val answers = resources.getStringArray(R.array.faq_answers)
        // Taking the shortest length keeps every array index in range, e.g. 21 questions with 20
        // answers yields 20 items and drops the extra question.
        val safeCount = minOf(questions.size, answers.size, FAQ_CATEGORY_INDEX.size)
        val hasExpectedCounts = questions.size == answers.size &&
            questions.size == FAQ_CATEGORY_INDEX.size &&
            categoryNames.size == FAQ_CATEGORY_COUNT
        // A mismatch is only logged, and loading continues with the truncated data.
        if (!hasExpectedCounts) {
            Log.e(
                TAG,
                "FAQ resource size mismatch: questions=${questions.size}, answers=${answers.size}, " +
                    "categoryNames=${categoryNames.size}, categoryIndexes=${FAQ_CATEGORY_INDEX.size}"
            )
        }

        // Supplements use a temporary id of 0; the final mapIndexed renumbers all items so ids
        // match positions, and sorting by id later reproduces this order.
        faqItems = (0 until safeCount).mapNotNull { index ->
            val categoryIndex = FAQ_CATEGORY_INDEX[index]
            // Rows whose category is outside categoryNames are dropped, e.g. category 5 when only
            // five names exist.
            if (categoryIndex !in categoryNames.indices) return@mapNotNull null

            FaqItem(
                id = index,
                category = categoryIndex,
                question = questions[index],
                answer = answers[index]
            )
        }.toMutableList().apply {
            // Supplements are inserted in list order at their target positions, clamped to the list bounds.
            FAQ_SUPPLEMENTS.forEach { supplement ->
                if (supplement.category in categoryNames.indices) {
                    // Each insertIndex counts earlier insertions, and clamping to size turns an
                    // oversized index into an append. Trace: 20 base items grow to 21, 22, 23 and
                    // 24, so the last supplement's index 24 equals the size and goes at the end,
                    // giving 25 items.
                    add(
                        supplement.insertIndex.coerceIn(0, size),
                        FaqItem(
                            id = 0,
                            category = supplement.category,
                            question = getString(supplement.questionRes),
                            answer = getString(supplement.answerRes)
                        )
                    )
                } else {
                    Log.e(TAG, "Invalid FAQ supplement category: ${supplement.category}")
                }
            }
        }.mapIndexed { index, item -> item.copy(id = index) }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        // A saved category is kept only if it is -1 or a valid index; anything else falls back to
        // showing all.
        selectedCategory = savedInstanceState.getInt(STATE_SELECTED_CATEGORY, ALL_CATEGORIES)
            .takeIf { it == ALL_CATEGORIES || it in categoryNames.indices }
            ?: ALL_CATEGORIES
        searchQuery = savedInstanceState.getString(STATE_SEARCH_QUERY).orEmpty()
        val expandedQuestionId = savedInstanceState.getInt(STATE_EXPANDED_QUESTION, NO_EXPANDED_QUESTION)
        // An id that matches no loaded item becomes null, so nothing is expanded.
        faqAdapter.expandedQuestionId = expandedQuestionId.takeIf { candidate ->
            faqItems.any { it.id == candidate }
        }
    }

    /**
     * Binds the recycler and creates one consistently tinted chip per category.
     */
    private fun setupView() {
        binding.faqRecyclerView.apply {
            adapter = faqAdapter
            layoutManager = LinearLayoutManager(this@FaqActivity)
            setHasFixedSize(false)
        }

        val allLabel = getString(R.string.faq_filter_all)
        // Chip 0 is "All", and chip i maps to category i - 1.
        val categories = listOf(allLabel) + categoryNames
        categories.forEachIndexed { index, title ->
            val chip = Chip(this).apply {
                id = View.generateViewId()
                text = title
                isCheckable = true
                isCheckedIconVisible = false
                // Set before the listener is attached, so the initial check does not trigger a
                // filter.
                isChecked = if (index == 0) selectedCategory == ALL_CATEGORIES else
                    selectedCategory == index - 1
                textSize = 14f
                chipMinHeight = resources.getDimension(R.dimen.faq_filter_height)
                shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(resources.getDimension(R.dimen.faq_filter_corner_radius))
                    .build()
                chipBackgroundColor = ContextCompat.getColorStateList(
                    this@FaqActivity,
                    R.color.faq_chip_background
                )
                setTextColor(ContextCompat.getColorStateList(this@FaqActivity, R.color.faq_chip_text))
                chipStrokeColor = ContextCompat.getColorStateList(this@FaqActivity, R.color.faq_chip_stroke)
                chipStrokeWidth = resources.getDimension(R.dimen.faq_filter_stroke_width)
                // Only check events act; unchecking a chip changes nothing.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedCategory = if (index == 0) ALL_CATEGORIES else index - 1
                        updateResults()
                    }
                }
            }
            binding.categoryChipGroup.addView(chip)
        }
    }

    private fun setupEvents() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit stores the text and refilters straight away.
            override fun afterTextChanged(s: Editable?) {
                searchQuery = s?.toString().orEmpty()
                updateResults()
            }
        })

        // Every editor action is consumed, whatever its id, to hide the keyboard and drop focus.
        binding.searchEditText.setOnEditorActionListener { view, _, _ ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
            true
        }

        binding.emptyContactButton.setOnClickListener {
            openContactSupport()
        }
    }

    /**
     * Filters the items by the selected category and the search query, ordering matches by relevance.
     * When no search query is present, the items are shown in their original order.
     */
    private fun updateResults() {
        // Returns without effect if called before onCreate has set both lateinit properties.
        if (!::binding.isInitialized || !::categoryNames.isInitialized) return

        // Falls back to the default locale when the base class's locale has a blank language.
        val currentLanguage = this.currentLanguage.takeIf { it.language.isNotBlank() } ?: Locale.getDefault()
        val query = searchQuery.trim().lowercase(currentLanguage)
        // Items outside the category or with a null rank are dropped, then sorted by rank and then
        // id. Example for "gps": item 9 with it in the question (rank 0) comes before item 2 with
        // it only in the answer (rank 1).
        val filteredItems = faqItems
            .mapNotNull { item ->
                val categoryMatches = selectedCategory == ALL_CATEGORIES ||
                    item.category == selectedCategory
                if (!categoryMatches) return@mapNotNull null
                getSearchRank(item, query, currentLanguage)?.let { rank -> item to rank }
            }
            .sortedWith(compareBy({ it.second }, { it.first.id }))
            .map { it.first }

        // Without a query, categories follow index order; with one, they follow first appearance
        // in the ranked list, so the best match's category leads.
        val visibleCategories = if (query.isEmpty()) {
            categoryNames.indices.toList()
        } else {
            filteredItems.map { it.category }.distinct()
        }

        // Categories with no matches get no header; the contact row is added only after at least
        // one question.
        val rows = buildList {
            visibleCategories.forEach { category ->
                val questions = filteredItems.filter { it.category == category }
                if (questions.isNotEmpty()) {
                    add(FaqRow.Category(category, categoryNames[category]))
                    questions.forEach { add(FaqRow.Question(it)) }
                }
            }
            if (filteredItems.isNotEmpty()) add(FaqRow.Contact)
        }

        faqAdapter.submitRows(rows)
        binding.faqRecyclerView.isVisible = filteredItems.isNotEmpty()
        // With no matches, the empty state with its contact button replaces the list.
        binding.emptyStateLayout.isVisible = filteredItems.isEmpty()
    }

    /**
     * Technical terms are matched as whole words; other queries rank question matches above answer matches.
     */
    private fun getSearchRank(item: FaqItem, query: String, locale: Locale): Int? {
        // An empty query gives every item rank 0, so ordering falls back to id alone.
        if (query.isEmpty()) return 0
        val question = item.question.lowercase(locale)
        val answer = item.answer.lowercase(locale)

        // The query is already trimmed and lowercased, so " GPS " counts as a technical term;
        // matching needs the whole query to equal one term.
        return if (query in TECHNICAL_SEARCH_TERMS) {
            when {
                containsTechnicalTerm(question, query) -> 0
                containsTechnicalTerm(answer, query) -> 1
                else -> null
            }
        } else {
            // Ranks run 0 to 3 from exact question match down to answer-only match; a lower rank
            // sorts first.
            when {
                question == query -> 0
                question.startsWith(query) -> 1
                question.contains(query) -> 2
                answer.contains(query) -> 3
                else -> null
            }
        }
    }

    /**
     * Technical terms must not match inside other words such as "far"; "ar" also matches "arcore".
     */
    private fun containsTechnicalTerm(text: String, query: String): Boolean {
        // Only "ar" gets the optional suffix, so "arcore" also counts as a match for it.
        val suffix = if (query == "ar") "(?:core)?" else ""
        // The lookarounds reject a neighbouring ASCII letter or digit, so "gps" matches in "(gps)"
        // or "gps." but not "gpsx", and "ar" does not match "far" or "area".
        val pattern = "(?<![a-z0-9])" + Regex.escape(query) + suffix + "(?![a-z0-9])"
        return Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(text)
    }

    private fun openContactSupport() {
        startActivity(Intent(this, ContactUs::class.java))
    }

    /**
     * insertIndex is a position in the list as it stands when this entry is added, and category
     * must be a valid index into categoryNames.
     */
    private data class FaqSupplement(
        val insertIndex: Int,
        @param:StringRes val questionRes: Int,
        @param:StringRes val answerRes: Int,
        val category: Int
    )

    companion object {
        private const val ALL_CATEGORIES = -1
        /**
         * Used only in the size check, which logs a mismatch when the category names array has
         * another length.
         */
        private const val FAQ_CATEGORY_COUNT = 6
        private const val NO_EXPANDED_QUESTION = -1
        private const val STATE_SELECTED_CATEGORY = "faq_selected_category"
        private const val STATE_SEARCH_QUERY = "faq_search_query"
        private const val STATE_EXPANDED_QUESTION = "faq_expanded_question"
        private const val TAG = "FaqActivity"
        private val TECHNICAL_SEARCH_TERMS = setOf(
            "ar", "geo", "gis", "gps", "kml", "mgrs", "ndvi", "pdf", "utm", "xls"
        )

        // Category of each of the 20 rows in the question and answer arrays.
        private val FAQ_CATEGORY_INDEX = intArrayOf(
            0, 0, 0,
            1, 1, 1, 1,
            2, 2, 2, 2,
            3, 3, 3, 3,
            4, 4,
            5, 5, 5
        )

        /**
         * List order matters because each insertIndex counts the entries already added. Index 3,
         * for example, lands right after category 0's three base rows.
         */
        private val FAQ_SUPPLEMENTS = listOf(
            FaqSupplement(3, R.string.faq_question_settings, R.string.faq_answer_settings, category = 0),
            FaqSupplement(12, R.string.faq_question_groups_projects, R.string.faq_answer_groups_projects, category = 2),
            FaqSupplement(17, R.string.faq_question_tool_availability, R.string.faq_answer_tool_availability, category = 3),
            FaqSupplement(19, R.string.faq_question_import, R.string.faq_answer_import, category = 4),
            FaqSupplement(24, R.string.faq_question_permissions, R.string.faq_answer_permissions, category = 5)
        )
    }
}

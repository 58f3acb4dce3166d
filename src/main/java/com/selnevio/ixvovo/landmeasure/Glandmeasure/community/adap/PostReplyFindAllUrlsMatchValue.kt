package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import kotlin.text.MatchResult

/**
 * Maps each regex match to its matched text, for use as in
 * findAll(...).map(PostReplyFindAllUrlsMatchValue).
 */
object PostReplyFindAllUrlsMatchValue : (MatchResult) -> String {

    override fun invoke(it: MatchResult): String {
        return it.value
    }
}

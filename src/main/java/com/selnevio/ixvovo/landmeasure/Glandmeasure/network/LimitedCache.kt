/*
 * Keeps byte arrays by string key in access order and drops the least recently used entry once
 * there are more than maxEntries; get and put lock the instance.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

internal class LimitedCache(
    private val maxEntries: Int
) : LinkedHashMap<String, ByteArray>(16, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ByteArray>?): Boolean = size > maxEntries

    @Synchronized
    override fun get(key: String): ByteArray? = super.get(key)

    @Synchronized
    override fun put(key: String, value: ByteArray): ByteArray? = super.put(key, value)
}

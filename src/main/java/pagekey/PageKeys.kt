package pagekey

/**
 * The cursors of a paged list by page number (written from its callers, the teacher lists' paging sources): page 1
 * holds the start marker; a loaded page's next cursor is put at the number after it.
 */
class PageKeys<T>(private val keys: HashMap<Int, T>) {

    fun get(pageKey: Int?): T? = pageKey?.let { keys[it] }

    /** The number of the page with this cursor, or null if no page has it. */
    fun findKey(page: T?): Int? = keys.entries.firstOrNull { it.value == page }?.key

    fun put(pageKey: Int, page: T) {
        keys[pageKey] = page
    }

    /** The number under which the page after this one is kept. */
    fun keyOf(page: T?): Int? = findKey(page)?.plus(1)

    /** The number of the page before this one (its previous key). */
    fun nextKeyFor(page: T?): Int? = findKey(page)?.minus(1)
}

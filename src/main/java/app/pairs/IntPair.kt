package app.pairs

/**
 * Pair of Int values.
 */
public class IntPair(public val second: Int, public val first: Int)

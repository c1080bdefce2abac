package aj

/** Four values together, as [Pair] holds two. */
data class Quad<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)

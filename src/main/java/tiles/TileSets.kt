/*
 * Fixed colour lists, one per style, built anew on each call.
 */
package tiles

/**
 * The tile strips the processing header can scroll behind the car, one per season style. A tile
 * is drawn as a block of its colour.
 */
object TileSets {
    /**
     * The 0xFF… literals exceed the Int range and so are Longs; toInt() keeps their low 32 bits as
     * an ARGB colour int.
     */
    fun defaultTiles(): List<Int> = listOf(0xFF8BC34A.toInt(), 0xFF7CB342.toInt(), 0xFF9CCC65.toInt())
    fun autumn(): List<Int> = listOf(0xFFFFA726.toInt(), 0xFFEF6C00.toInt(), 0xFFD84315.toInt())
    fun winter(): List<Int> = listOf(0xFFECEFF1.toInt(), 0xFFCFD8DC.toInt(), 0xFFFFFFFF.toInt())
    fun regen(): List<Int> = listOf(0xFF90A4AE.toInt(), 0xFF78909C.toInt(), 0xFF607D8B.toInt())
}

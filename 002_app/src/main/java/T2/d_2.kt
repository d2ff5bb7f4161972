@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// kotlin.random.XorWowRandom under the name the shrunk code uses: f to k are the six state words as the
// shrunk code sets them; the real generator is made from them at the first draw (a = nextBits, b = nextFloat,
// e = nextInt(from, until) hand on to it)
package T2

import kotlin.random.Random
import kotlin.random.XorWowRandom

class d_2 : Random() {
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var h = 0
    @JvmField var i = 0
    @JvmField var j = 0
    @JvmField var k = 0
    private val real: Random by lazy { XorWowRandom(f, g, h, i, j, k) }

    override fun nextBits(bitCount: Int) = real.nextBits(bitCount)
    override fun nextInt() = real.nextInt()
    override fun nextInt(from: Int, until: Int) = real.nextInt(from, until)
    override fun nextFloat() = real.nextFloat()

    fun a(bitCount: Int) = nextBits(bitCount)
    fun b() = nextFloat()
    fun e(from: Int, until: Int) = nextInt(from, until)
}

/*
 * Each call to q yields one element and suspends. The position is kept in fields so that the next
 * resume carries on from there. g builds a fresh step through m and runs it with the sequence
 * scope. Before each yield the step writes the index of the element to n.g.
 */
package t

/**
 * Sequence step that yields the elements of [m] in link order: it starts at the map's first
 * index and follows the next link stored in each node until the end marker Int.MAX_VALUE.
 */
class B_2(
    @JvmField val m: C_2,
    @JvmField val n: X2.c_2,
    completion: G2.c_2?,
) : I2.i_2(completion), P2.e_2 {
    @JvmField var g: X2.c_2? = null
    @JvmField var h: C_2? = null
    @JvmField var i: LongArray? = null
    @JvmField var j = 0
    @JvmField var k = 0
    @JvmField var l: Any? = null

    override fun g(scope: Any?, completion: Any?): Any? {
        val sequenceScope = scope as X2.e_2
        return (this.m(completion as G2.c_2, sequenceScope) as B_2).q(B2.o_2.a)
    }

    override fun m(completion: G2.c_2, value: Any?): G2.c_2 {
        val step = B_2(m, n, completion)
        step.l = value
        return step
    }

    override fun q(result: Any?): Any? {
        val label = this.k
        val index: Int
        val nodes: LongArray
        val map: C_2
        val iterator: X2.c_2
        val scope: X2.e_2
        // k is 0 on the first run and 1 after any yield. Any other value throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            index = this.j
            nodes = this.i!!
            map = this.h!!
            iterator = this.g!!
            scope = this.l as X2.e_2
            z1.c_2.B0(result)
        } else {
            z1.c_2.B0(result)
            scope = this.l as X2.e_2
            map = m
            val f = map.f
            nodes = f.c
            index = f.e
            iterator = n
        }

        if (index != Int.MAX_VALUE) {
            // The next link is the 31 bits of the node word that start at bit 31. A node of (5L
            // shl 31) links to index 5.
            val next = (nodes[index] shr 31 and 0x7fffffffL).toInt()
            iterator.g = index
            val element = map.f.b[index]
            this.l = scope
            this.g = iterator
            this.h = map
            this.i = nodes
            // j keeps the next index, not the current one, so a resume moves straight to the
            // following node.
            this.j = next
            this.k = 1
            scope.b(element, this)
            return H2.a_2.COROUTINE_SUSPENDED
        }
        // B2.o_2.a is returned once the end marker is reached, and no further element is yielded.
        return B2.o_2.a
    }
}

/*
 * Yields every full slot of q.f one by one. Each metadata word of f.a holds eight one-byte slot
 * markers. A byte below 128 marks a full slot, whose element is f.b[group * 8 + slot]. Before a
 * yield the step saves group, the shifted word, slot and bitCount, and sets o to 1. A resume then
 * continues with the following byte of the same word, or moves on to the next group.
 */
package t

/**
 * Sequence step that yields the element of every occupied slot of [q]. The metadata is read
 * eight slots per word; a resumed step continues after the slot it yielded last.
 */
class F_2(
    @JvmField val q: G_2,
    @JvmField val r: X2.c_2,
    completion: G2.c_2?,
) : I2.i_2(completion), P2.e_2 {

    @JvmField var g: X2.c_2? = null
    @JvmField var h: G_2? = null
    @JvmField var i: LongArray? = null
    @JvmField var j = 0
    @JvmField var k = 0
    @JvmField var l = 0
    @JvmField var m = 0
    @JvmField var n = 0L
    @JvmField var o = 0
    @JvmField var p: Any? = null

    override fun g(scope: Any?, completion: Any?): Any? {
        val sequenceScope = scope as X2.e_2
        return (this.m(completion as G2.c_2, sequenceScope) as F_2).q(B2.o_2.a)
    }

    override fun m(completion: G2.c_2, value: Any?): G2.c_2 {
        val step = F_2(q, r, completion)
        step.p = value
        return step
    }

    override fun q(result: Any?): Any? {
        val label = o
        var slot = 0
        var bitCount = 0
        var word = 0L
        var group: Int
        val lastIndex: Int
        val metadata: LongArray
        val set: G_2
        val iterator: X2.c_2
        val scope: X2.e_2
        // True when scanning has to start at the metadata word of [group].
        var scanGroup: Boolean
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            slot = this.m
            bitCount = this.l
            word = this.n
            group = this.k
            lastIndex = this.j
            metadata = this.i!!
            set = this.h!!
            iterator = this.g!!
            scope = this.p as X2.e_2
            z1.c_2.B0(result)
            scanGroup = false
            // Continue with the slots after the one yielded last.
            while (true) {
                // Shifting by 8 moves past the byte yielded last. When slot reaches bitCount, the
                // scan goes on to the next group only if this group had all 8 slots and was not
                // the last one. Otherwise the sequence ends.
                word = word shr 8
                if (++slot >= bitCount) {
                    if (bitCount == 8 && group != lastIndex) {
                        group++
                        scanGroup = true
                        break
                    }
                    return B2.o_2.a
                }
                if ((0xffL and word) < 128L) {
                    break
                }
            }
        } else {
            z1.c_2.B0(result)
            scope = this.p as X2.e_2
            set = q
            metadata = set.f.a
            // Groups run from 0 to size - 2, so the final metadata word is never scanned. An array
            // of fewer than two words yields nothing.
            lastIndex = metadata.size - 2
            if (lastIndex < 0) {
                return B2.o_2.a
            }
            iterator = r
            group = 0
            scanGroup = true
        }

        if (scanGroup) {
            scan@ while (true) {
                word = metadata[group]
                // Skip words whose eight slots are all empty or deleted.
                if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                    slot = 0
                    // bitCount is 8 for every group before lastIndex and 7 for lastIndex itself.
                    // With lastIndex 3, group 1 gives (-2).inv() = 1, then 0 after ushr 31, so
                    // bitCount is 8. Group 3 gives (0).inv() = -1, then 1, so bitCount is 7.
                    bitCount = 8 - ((group - lastIndex).inv() ushr 31)
                    while (slot < bitCount) {
                        if ((0xffL and word) < 128L) {
                            break@scan
                        }
                        word = word shr 8
                        slot++
                    }
                    // Only the last group has a bitCount below 8, so finding no full slot in it
                    // ends the sequence.
                    if (bitCount != 8) {
                        return B2.o_2.a
                    }
                }
                if (group == lastIndex) {
                    return B2.o_2.a
                }
                group++
            }
        }

        // Group 2 and slot 3 give index 19.
        val index = (group shl 3) + slot
        iterator.g = index
        val element = set.f.b[index]
        this.p = scope
        this.g = iterator
        this.h = set
        this.i = metadata
        this.j = lastIndex
        this.k = group
        // The saved word still has the yielded slot's byte lowest, and the resume path shifts it
        // off first.
        this.n = word
        this.l = bitCount
        this.m = slot
        o = 1
        scope.b(element, this)
        return H2.a_2.COROUTINE_SUSPENDED
    }
}

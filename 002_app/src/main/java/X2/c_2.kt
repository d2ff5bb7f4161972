package X2

// The iterator androidx.collection's set wrappers hand out (MutableSetWrapper's and
// MutableOrderedSetWrapper's iterator object) under the name the shrunk code uses: g is its
// current index, which remove() reads.
interface c_2 : MutableIterator<Any?> {
    var g: Int
}

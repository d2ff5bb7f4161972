// A value a drag reads once when it starts (material3's anchored drag hands it to its block)
package app.shared

interface ValueHolder<T> {
    val current: T
}

// kotlin.jvm.internal.Ref.FloatRef under the name the Kotlin code imports
package app.coroutine

typealias FloatRef = kotlin.jvm.internal.Ref.FloatRef

// kotlin.jvm.internal.Ref's boxes under the names the shrunk Kotlin code uses
package Q2

typealias q_2 = kotlin.jvm.internal.Ref.BooleanRef
typealias s_2 = kotlin.jvm.internal.Ref.IntRef
typealias t_2 = kotlin.jvm.internal.Ref.LongRef
typealias u_2 = kotlin.jvm.internal.Ref.ObjectRef<Any?>

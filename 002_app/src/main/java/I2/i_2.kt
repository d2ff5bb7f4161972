// kotlin.coroutines.jvm.internal.RestrictedSuspendLambda of arity 2 under the name the shrunk code uses (g = invoke, which its subclasses get as P2.e_2's invoke; m = create, q = invokeSuspend)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package I2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

abstract class i_2(completion: Continuation<Any?>?) : RestrictedSuspendLambda(2, completion) {

    abstract fun g(receiver: Any?, completion: Any?): Any?

    abstract fun m(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun q(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        m(completion as Continuation<Any?>, value) as Continuation<Unit>

    final override fun invokeSuspend(result: Result<Any?>): Any? = q(result.value)
}

// kotlinx.coroutines.flow.internal.ChildCancelledException under the name the shrunk code uses (made by the library)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("SupersededExceptions")

package app.anim

import java.util.concurrent.CancellationException

@Suppress("FunctionName")
fun SupersededException(): CancellationException = kotlinx.coroutines.flow.internal.ChildCancelledException()

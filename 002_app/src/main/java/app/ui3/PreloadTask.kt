package app.ui3

import app.coroutine.Binding
import app.coroutine.ColumnProvider
import app.coroutine.DefaultProvider
import app.coroutine.Defaults
import app.coroutine.DispatchLambda
import app.coroutine.FloatRef
import app.coroutine.Selector
import app.coroutine.Session
import app.coroutine.SuspendUtils
import app.coroutine.ResultMapper
import app.coroutine.CoroutineRunner
import app.galravo.LauncherTask
import app.coroutine.HolderTask
import app.state.Holder
import app.state.ItemStore

class PreloadTask(
    private val variant: Int,
    private val scope: ItemStore,
    private val holder: Holder,
) {
    /**
     * Only 0 and 1 are matched; any other variant takes the Session path.
     */
    suspend fun run() {
        when (variant) {
            0 -> CoroutineRunner.runWith { LauncherTask(scope, holder, 1).run() }
            1 -> SuspendUtils.runInContext(scope) { HolderTask(holder, 2).run() }
            else -> {
                // These three are built before runInContext is entered; everything else is built
                // inside its block on each run.
                val worker = ColumnProvider(holder, 0)
                val modifier = Selector(holder, 0)
                val callback = Selector(holder, 1)

                SuspendUtils.runInContext(scope) {
                    val lambda = DispatchLambda(holder, 6)
                    val value = Defaults.someFloat
                    val launcher = Binding(worker, 0)
                    val mapper = ResultMapper(modifier, 0)
                    val provider = DefaultProvider(0)
                    val sessionRef = FloatRef()
                    // The two null arguments are passed as-is, and sessionRef is a fresh FloatRef
                    // for every run.
                    Session(provider, sessionRef, null, launcher, lambda, callback, mapper, null).run()
                }
            }
        }
    }
}

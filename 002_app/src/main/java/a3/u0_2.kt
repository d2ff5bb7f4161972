// kotlinx.coroutines.SupervisorJob under the name the shrunk code uses
package a3

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun u0_2(parent: Job?): CompletableJob = SupervisorJob(parent)

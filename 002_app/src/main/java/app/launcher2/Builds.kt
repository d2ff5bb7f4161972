package app.launcher2

import android.content.Context

// The installed builds and a build's Minecraft version under the names the Kotlin screens call
// them by: InstanceCatalog.installedSlugs and minecraftVersionFor.

@Suppress("UNCHECKED_CAST")
fun installedBuilds(context: Context): List<String> = InstanceCatalog.installedSlugs(context) as List<String>

fun buildVersion(context: Context, build: String): String? = InstanceCatalog.minecraftVersionFor(context, build)

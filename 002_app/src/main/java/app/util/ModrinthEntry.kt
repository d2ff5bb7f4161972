package app.util

import rules.ApiRules

/**
 * The id a Modrinth search hit has in the builds' list: the name its pack is installed under
 * (DataFetchCoroutine kind 3 names the manifest ApiRules.safeName(project id)), so the list finds
 * it among the installed builds and the running install.
 */
fun modrinthEntryId(projectId: String): String = ApiRules.safeName(projectId)

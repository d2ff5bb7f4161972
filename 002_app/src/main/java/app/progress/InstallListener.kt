package app.progress

import app.verify.DownloadedFile

/** Told what an install resolved: the files it will fetch and the mods it could not find. */
fun interface InstallListener {
    fun onResolved(files: List<DownloadedFile>, missing: List<String>)
}

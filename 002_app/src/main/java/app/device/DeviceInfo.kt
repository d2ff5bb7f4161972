package app.device

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/** The phone in one line, as the servers screen shows and sends it. */
object DeviceInfo {
    /** Maker and model, Android version and total memory, e.g. "Google Pixel 7 · Android 14 · 8 ГБ". */
    @JvmStatic
    fun describe(context: Context): String {
        val memory = ActivityManager.MemoryInfo()
        context.getSystemService(ActivityManager::class.java)?.getMemoryInfo(memory)
        // totalMem is in bytes; a phone that reports nothing shows no memory part.
        val gb = (memory.totalMem + (1L shl 29)) shr 30
        val model = if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
            else "${Build.MANUFACTURER} ${Build.MODEL}"
        return listOf(model, "Android ${Build.VERSION.RELEASE}", if (gb > 0) "$gb ГБ" else "")
            .filter { it.isNotBlank() }.joinToString(" · ")
    }
}

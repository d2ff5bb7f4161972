// androidx.preference's EditTextPreference and ListPreference members under the names the shrunk code uses (k = getText / getEntries, e = findIndexOfValue, m = getValue)
package app.coroutine

import androidx.preference.EditTextPreference
import androidx.preference.ListPreference

val EditTextPreference.k: String? get() = text

val ListPreference.k: Array<CharSequence>? get() = entries

fun ListPreference.e(value: String?): Int = findIndexOfValue(value)

val ListPreference.m: String? get() = value

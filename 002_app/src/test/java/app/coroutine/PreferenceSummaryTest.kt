/*
 * Checks what summary ProfileCallback gives a text preference and a list preference: the value or
 * the selected entry's label, and "Not set" otherwise.
 */
package app.coroutine

import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J28: a setting's summary as the preference library asks ProfileCallback for it (kind 23: a text; the others: a choice). */
@RunWith(RobolectricTestRunner::class)
class PreferenceSummaryTest {
    @Test fun aSummaryShowsTheValueOrNotSet() {
        val context = RuntimeEnvironment.getApplication()
        // Kind 23 shows the text itself, and "Not set" while the text is null.
        val name = EditTextPreference(context).apply { summaryProvider = ProfileCallback(23) }
        assertEquals("Not set", name.summary)
        name.text = "Stepan"
        assertEquals("Stepan", name.summary)

        val renderer = ListPreference(context).apply {
            entries = arrayOf("MobileGlues", "GL4ES")
            entryValues = arrayOf("mobileglues", "gl4es")
            summaryProvider = ProfileCallback(24)
        }
        assertEquals("Not set", renderer.summary)
        // The value "gl4es" is the second entry value, so the summary is the second entry,
        // "GL4ES".
        renderer.value = "gl4es"
        assertEquals("GL4ES", renderer.summary)
        // A value absent from the entry values has no label, so the summary falls back to "Not
        // set".
        renderer.value = "zink"
        assertEquals("Not set", renderer.summary)
    }
}

/*
 * Checks that CacheManager writes string, long, int and boolean values into the app_cache
 * preferences file and reads them back. The test saves four keys, reads the XML file on disk as a
 * restarted process would load it, and then reads each key through the typed getters. It also
 * checks what missing keys return and that nothing else was stored.
 */
package lenovo.thinkplus.common.storage

import android.content.Context
import lenovo.thinkplus.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CacheManagerTest {

    @Test
    fun valuesAreWrittenToDiskAndReadBack() {
        CacheManager.saveString("codeVerifier", "abc")
        CacheManager.saveLong("last_msg_time", 1700000000123L)
        CacheManager.saveInt("sportCount", 7)
        CacheManager.saveBoolean("isFirstSport", false)

        // What a restarted process would load: the preferences file on disk.
        val context = RuntimeEnvironment.getApplication()
        // The test expects this file name under dataDir/shared_prefs; if CacheManager used another
        // store, readText would throw before any assertion ran.
        val file = File(context.dataDir, "shared_prefs/app_cache.xml")
        val xml = file.readText()
        assertTrue(xml, xml.contains("<string name=\"codeVerifier\">abc</string>"))
        assertTrue(xml, xml.contains("<long name=\"last_msg_time\" value=\"1700000000123\" />"))
        assertTrue(xml, xml.contains("<int name=\"sportCount\" value=\"7\" />"))
        assertTrue(xml, xml.contains("<boolean name=\"isFirstSport\" value=\"false\" />"))

        assertEquals("abc", CacheManager.getString("codeVerifier"))
        assertEquals(1700000000123L, CacheManager.getLong("last_msg_time"))
        assertEquals(7, CacheManager.getInt("sportCount"))
        assertEquals(false, CacheManager.getBoolean("isFirstSport", true))
        // For an absent key, getBoolean returns the default it is given, while the getString
        // overload without a default returns an empty string.
        assertEquals(true, CacheManager.getBoolean("missing", true))
        assertEquals("", CacheManager.getString("missing"))
        // The count must be exactly four: the lookups of missing keys add no entries, and the four
        // saved keys are the whole store.
        assertEquals(context.getSharedPreferences("app_cache", Context.MODE_PRIVATE).all.size, 4)
    }
}

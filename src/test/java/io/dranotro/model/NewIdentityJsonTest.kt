/*
 * Checks that the NewIdentity adapter from the app's Moshi reads the backend's identity JSON,
 * ignores unknown fields, and writes a value that reads back equal. It also checks that a missing
 * ApiKey or a null UserId is refused with JsonDataException.
 */
package io.dranotro.model

import com.squareup.moshi.JsonDataException
import io.dranotro.model.profile.NewIdentity
import io.dranotro.moshi.Lexi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The anonymous identity (job 18) as the backend sends it, read and written through the app's own Moshi and adapter. */
class NewIdentityJsonTest {
    /**
     * Taken from Lexi.Moshi rather than a fresh Moshi, so the test runs the same adapters and
     * settings the app uses.
     */
    private val adapter = Lexi.Moshi.adapter(NewIdentity::class.java)

    @Test
    fun readsAndWritesTheIdentity() {
        // "Extra" is no field of NewIdentity, so this read passes only if the adapter skips
        // unknown names; the null ProfileSecret must stay null.
        val identity = adapter.fromJson("""{"ApiKey":"k-1","UserId":4711,"ProfileToken":"pt","ProfileSecret":null,
            "ShortToken":"ST","Environment":"Release","FirebaseCustomToken":"fct","Extra":[1,2]}""")!!

        assertEquals(NewIdentity("k-1", 4711L, "pt", null, "ST", "Release", "fct"), identity)
        // Round trip: the written JSON must decode to a value equal to the first one.
        assertEquals(identity, adapter.fromJson(adapter.toJson(identity)))
    }

    @Test
    fun refusesAnIdentityWithoutApiKeyOrWithNullUserId() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"UserId":1,"Environment":"Release"}""") }
        val error = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"ApiKey":"k","UserId":null,"Environment":"Release"}""")
        }
        // The message must name the offending field, which tells this failure apart from the
        // missing-ApiKey one.
        assertTrue(error.message!!.contains("UserId"))
    }
}

/*
 * Bundles a timestamp, a Master and a list of Tag values for Moshi serialization.
 */
package io.dranotro.model

import com.dranotro.android.utils.backend.content.Tag
import com.squareup.moshi.JsonClass
import io.dranotro.model.master.Master

@JsonClass(generateAdapter = true)
data class Bootstrap
(
        val Timestamp : Long,
        val Master : Master,
        val Tags : List<Tag>)

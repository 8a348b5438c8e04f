/*
 * Holds three required strings: app scheme, environment and SDK host.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BluecodeEnvironmentResponse(
    val AppScheme: String,
    val Environment: String,
    val SdkHost: String
)

/*
 * A marker annotation kept at runtime, so Retrofit converter factories can detect it.
 */
package io.dranotro.api

@Retention(AnnotationRetention.RUNTIME)
annotation class KotlinXSerializable

package io.dranotro.privacy.common

/**
 * Open so it can be subclassed; it declares no members.
 */
open class Provider()

/*
 * Deployment targets stored by name; getEnvironment returns Unknown when none is stored.
 */
package io.dranotro.common

enum class Environment {
    Release,
    Prelive,
    Staging,
    Unknown
}

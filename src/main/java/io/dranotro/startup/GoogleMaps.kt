/*
 * Empty singleton object, returned as the result of the Maps SDK startup initializer.
 */
package io.dranotro.startup

object GoogleMaps

package io.dranotro.privacy.common

import android.app.Activity

/**
 * A privacy provider; each one shows its own settings screen.
 */
abstract class Provider() {
    abstract fun changeSettings(activity: Activity)
}

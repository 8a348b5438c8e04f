/*
 * Empty event class; only its type carries meaning to subscribers.
 */
package com.dranotro.android.utils.otto;

public class DatabaseUpdateEvent {
    public DatabaseUpdateEvent() {
    }
}

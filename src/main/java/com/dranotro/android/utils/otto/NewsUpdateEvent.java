/*
 * Event carrying one boolean, JustOpened, fixed at construction, for subscribers.
 */
package com.dranotro.android.utils.otto;

public class NewsUpdateEvent {
    public final boolean JustOpened;

    public NewsUpdateEvent(boolean justOpened) {
        JustOpened = justOpened;
    }
}

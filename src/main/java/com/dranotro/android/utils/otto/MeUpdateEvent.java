/*
 * Event wrapping one Me value, fixed at construction, for subscribers.
 */
package com.dranotro.android.utils.otto;

import com.dranotro.android.utils.backend.content.Me;

public class MeUpdateEvent {
    public final Me Me;

    public MeUpdateEvent(Me me) {
        Me = me;
    }
}

/*
 * One bookable time with its current and maximum counts.
 */
package com.dranotro.android.utils.backend.content;

import java.time.OffsetDateTime;

public class ReservationSlot {
    public OffsetDateTime Time;
    public int Current;
    public int Maximum;
}

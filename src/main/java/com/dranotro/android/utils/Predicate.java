package com.dranotro.android.utils;

/**
 * A predicate to test values.
 *
 * @param <T> Type of the values of the predicate.
 */
public interface Predicate<T> {

    /**
     * Returns true when the value passes the test.
     */
    boolean apply(T value);

}

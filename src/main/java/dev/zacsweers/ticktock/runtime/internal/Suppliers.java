/*
 * Wraps a supplier so that its delegate runs at most once and every later get returns the cached
 * result, which may be null. Get uses double-checked locking on the volatile initialized flag.
 * Memoizing an already memoizing supplier returns it unchanged.
 */
package dev.zacsweers.ticktock.runtime.internal;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Supplier;

public final class Suppliers {

    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return delegate instanceof MemoizingSupplier ? delegate : new MemoizingSupplier<T>(Objects.requireNonNull(delegate));
    }

    private static class MemoizingSupplier<T> implements Supplier<T>, Serializable {

        final Supplier<T> delegate;
        /**
         * Transient, so a deserialized copy starts uninitialized and calls the delegate again on
         * its first get.
         */
        transient volatile boolean initialized;
        // "value" does not need to be volatile; visibility piggy-backs
        // on volatile read of "initialized".
        transient T value;

        MemoizingSupplier(Supplier<T> delegate) {
            this.delegate = delegate;
        }

        @Override public T get() {
            // A 2-field variant of Double Checked Locking.
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        // Value is written before initialized becomes true, so the volatile read
                        // sees it.
                        T t = delegate.get();
                        value = t;
                        initialized = true;
                        return t;
                    }
                }
            }
            return value;
        }

        @Override public String toString() {
            return "Suppliers.memoize(" + delegate + ")";
        }
    }

}

// Stand-in for de.triplet.simpleprovider (not served by the package registry here), for runs and tests here.
package de.triplet.simpleprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a nested class as a table. Its columns are the class's static String fields annotated
 * with {@link Column}; each field's value is the column name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /** Table name; empty means the lower-cased class name plus "s" (unless it already ends in "s"). */
    String value() default "";

    /** Schema version that added the table. */
    int since() default 1;
}

// Stand-in for de.triplet.simpleprovider (not served by the package registry here), for runs and tests here.
package de.triplet.simpleprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static String field of a {@link Table} class as a column named by the field's value. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    FieldType value();

    boolean primaryKey() default false;

    boolean unique() default false;

    /** Schema version that added the column. */
    int since() default 1;

    /** SQLite column types; the name is used as the declared type. */
    enum FieldType {
        INTEGER, TEXT, REAL, FLOAT, BLOB
    }
}

/*
 * Marker annotation for method parameters, kept at runtime so reflection can find it on a
 * parameter.
 */
package com.dranotro.android.utils.backend.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.PARAMETER )
public @interface Raw {
}

/*
 * Precomputes Moshi Type descriptors once, at class load, for array, list, set and nested map
 * shapes that a plain Class object cannot express. Callers can share them when asking Moshi for
 * adapters.
 */
package io.dranotro.moshi;

import com.dranotro.android.utils.backend.content.Answer;
import com.dranotro.android.utils.backend.content.AnswerResponse;
import com.squareup.moshi.Types;

import io.dranotro.model.store.PhoneNumber;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MoshiTypes {
    /**
     * Describes a primitive double array, unlike ListDouble, which holds boxed Double elements.
     */
    public static final Type doubleArray = Types.arrayOf(double.class);
    public static final Type longArray = Types.arrayOf(long.class);
    public static final Type ListDouble = Types.newParameterizedType(List.class, Double.class);
    public static final Type ListLong = Types.newParameterizedType(List.class, Long.class);
    public static final Type SetLong = Types.newParameterizedType(Set.class, Long.class);
    /**
     * Built inside out: the inner map, keyed by Long with Answer values, becomes the value type of
     * the outer map keyed by LocalDate.
     */
    public static final Type MapLocalDateMapLongAnswer = Types.newParameterizedType(Map.class, LocalDate.class, Types.newParameterizedType(Map.class, Long.class, Answer.class));
    public static final Type MapLongMapLongAnswerResponse = Types.newParameterizedType(Map.class, Long.class, Types.newParameterizedType(Map.class, Long.class, AnswerResponse.class));
    public static final Type ListPhoneNumber = Types.newParameterizedType(List.class, PhoneNumber.class);
}

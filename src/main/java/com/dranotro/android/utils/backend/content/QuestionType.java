/*
 * Kinds of question; Moshi maps FiveStars to the JSON string 5Stars.
 */
package com.dranotro.android.utils.backend.content;

import com.squareup.moshi.Json;

public enum QuestionType {
    YesNo,
    @Json(name="5Stars")
    FiveStars,
    MultiSelect,
    MultiSelect2,
    MenuItem,
    ShortText,
    LongText
}

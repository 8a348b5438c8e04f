/*
 * Shared question list, tag list and filter flag inherited by Survey.
 */
package com.dranotro.android.utils.backend.content;

public class QuestionsBase {
    public boolean ShowFilter;
    public Question[] Questions;
    public Tag[] Tags;
}

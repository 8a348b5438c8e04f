/*
 * Question record parceled by Parceler, holding the question text, choice lists, ids, nested
 * options and a QuestionType; AllowComment starts as true.
 */
package com.dranotro.android.utils.backend.content;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Question {
    public boolean AllowComment = true;
    public boolean IsMandatory;
    public int SelectionMax;
    public int PictureOption;
    public long ProductId;
    public long Id;
    public long[] TagIds;
    public String Comment;
    public String Hint;
    public String QuestionText;
    public String[] Options;
    public Integer DisplayType;
    public Integer Rating;
    public List<String> Selections;
    public List<String> Pictures;
    public List<Long> SelectionIds;
    public CustomOption[] CustomOptions;
    public MenuCardOption[] MenuCardOptions;
    public QuestionType Type;

    public boolean hasUrlAsHint() {
        return this.Hint != null && (this.Hint.startsWith("http://") || this.Hint.startsWith("https://"));
    }
}

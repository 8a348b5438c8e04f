/*
 * Survey record parceled by Parceler, with its questions, tags and filter flag inherited from
 * QuestionsBase.
 */
package com.dranotro.android.utils.backend.content;

import java.time.LocalDate;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Survey extends QuestionsBase implements Comparable<Survey> {
    public boolean AllowResultPublishing;
    public String IconUrl;
    public String ResultsUrl;
    public String Name;
    public long StoreId;
    public long Id;
    public long LoyaltyProgramId;
    public List<SelectableStore> Stores;
    public LocalDate ValidTill;

    /**
     * The arguments are reversed to give descending Id order: a survey with Id 9 sorts before one
     * with Id 4.
     */
    @Override
    public int compareTo(final Survey other) {
        return Long.compare(other.Id, this.Id);
    }
}

/*
 * Holds one preorder question as loaded from Firestore, and lets it travel between Android
 * components as a Parcelable. It also converts itself into the legacy backend Question through
 * toLegacyQuestion. In the parcel format each nullable field is preceded by a presence int: 0
 * means null, and 1 means the value follows. Options are written as a count followed by each
 * Option's own parcel data, and Answer delegates to its own writeToParcel and CREATOR.
 * Creator.createFromParcel must read fields in exactly the order writeToParcel writes them, or
 * every later field is misread.
 */
package io.dranotro.model.menu.preorder

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.utils.backend.content.CustomOption
import com.dranotro.android.utils.backend.content.QuestionType as LegacyQuestionType

@IgnoreExtraProperties
data class Question(val QuestionType: Int? = null,
                    val QuestionId: Long? = null,
                    val ProductId: Long? = null,
                    val Text: String? = null,
                    val Options: List<Option>? = null,
                    val SelectionMax: Int? = null,
                    val Answer: Answer? = null) : Parcelable {

    /**
     * These codes are the accepted values of QuestionType; toLegacyQuestion maps each to a legacy
     * type, and any other value, including null, leaves the legacy Type null.
     */
    companion object {
        const val TYPE_RATING = 0
        const val TYPE_YES_NO = 1
        const val TYPE_FREE_COMMENT = 2
        const val TYPE_MULTISELECT = 3

        @JvmField val CREATOR: Parcelable.Creator<Question> = Creator()
    }

    @IgnoreExtraProperties
    data class Option(val Id: Long = 0L, val Text: String = "") : Parcelable {

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Option> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(Id)
            dest.writeString(Text)
        }

        class Creator : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                // writeToParcel always writes Text from a non-null String, so the non-null
                // assertion holds for parcels produced by that method.
                return Option(parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds a fresh legacy Question and copies fields across, replacing missing ids with 0.
     * Options and the selection limit are filled in only for multiselect questions, and answer
     * data only when an Answer is present.
     */
    fun toLegacyQuestion(): com.dranotro.android.utils.backend.content.Question {
        val question = com.dranotro.android.utils.backend.content.Question()
        question.Type = when (QuestionType) {
            TYPE_RATING -> LegacyQuestionType.FiveStars
            TYPE_YES_NO -> LegacyQuestionType.YesNo
            TYPE_FREE_COMMENT -> LegacyQuestionType.ShortText
            TYPE_MULTISELECT -> LegacyQuestionType.MultiSelect2
            else -> null
        }
        question.Id = QuestionId ?: 0L
        question.ProductId = ProductId ?: 0L
        question.QuestionText = Text
        // Other question types leave DisplayType, CustomOptions and SelectionMax at the legacy
        // object's defaults. A multiselect question without a limit gets -1, and one without
        // Options gets null CustomOptions.
        if (QuestionType == TYPE_MULTISELECT) {
            question.DisplayType = 0
            question.CustomOptions = Options
                    ?.map { CustomOption().apply { Id = it.Id; Text = it.Text } }
                    ?.toTypedArray()
            question.SelectionMax = SelectionMax ?: -1
        }

        // With no Answer, Rating, Comment and SelectionIds keep whatever the newly constructed
        // legacy object holds.
        Answer?.let {
            question.Rating = it.Result
            question.Comment = it.Comment
            question.SelectionIds = it.SelectionIds
        }

        return question
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a rating question with id 7, no ProductId and no Options writes 1,0,1,7,0, then
     * Text, then the flags for the remaining fields. Text needs no flag because writeString
     * carries null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (QuestionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(QuestionType)
        }
        if (QuestionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(QuestionId)
        }
        if (ProductId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(ProductId)
        }
        dest.writeString(Text)
        if (Options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(Options.size)
            Options.forEach { it.writeToParcel(dest, flags) }
        }
        if (SelectionMax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(SelectionMax)
        }
        if (Answer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            Answer.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            // Kotlin evaluates these arguments left to right, so each presence int is read just
            // before the value it guards, mirroring writeToParcel.
            return Question(if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // Two options are read as flag 1, then count 2, then two (long, string)
                        // pairs.
                        val count = parcel.readInt()
                        ArrayList<Option>(count).apply {
                            for (i in 0 until count) add(Option.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Answer.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}

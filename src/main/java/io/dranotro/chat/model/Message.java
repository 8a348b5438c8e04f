/*
 * Firestore mapping of a chat message whose instances sort by Timestamp; unknown stored fields are
 * ignored and Document receives the source document's reference.
 */
package io.dranotro.chat.model;

import com.google.firebase.firestore.DocumentId;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.Date;

@IgnoreExtraProperties
public final class Message implements Comparable<Message> {
    public String Text;
    public String SenderId;
    public String SenderName;
    public Date Timestamp;

    public int ReadState;

    public Feedback ProductFeedback;

    @DocumentId
    public DocumentReference Document;

    /**
     * Orders messages by Timestamp, earliest first; a null Timestamp on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Message rhs) {
        return Timestamp.compareTo(rhs.Timestamp);
    }
}

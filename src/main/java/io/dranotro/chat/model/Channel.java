/*
 * Firestore mapping of a chat channel; unknown stored fields are ignored and Document receives the
 * source document's reference.
 */
package io.dranotro.chat.model;

import com.google.firebase.firestore.DocumentId;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.Date;

@IgnoreExtraProperties
public final class Channel {
    public String Name;
    public Date LastModified;
    public String LastMessage;

    @DocumentId
    public DocumentReference Document;
}

/*
 * Plain data holder for a user's name, address, gender, birthday, profile image URL and two sets
 * of store ids. Equality compares gender, birthday, the name fields and the address fields only,
 * so two users that differ just in image URL or in either store-id set are equal.
 */
package com.dranotro.android.utils.backend.content;

import com.dranotro.android.utils.Utils;

import java.util.Date;
import java.util.Objects;
import java.util.Set;

public class UserInfo {

    public String FirstName;
    public String Surname;
    public String Street;
    public String PostalIndex;
    public String City;
    public int Gender;
    public Date Birthday;
    public String ProfileImageUrl;
    public Set<Long> FavoriteStoreIds;
    public Set<Long> UnlockedStoreIds;

    @Override
    public boolean equals ( Object other ) {

        // instanceof is false for null, so a null argument returns false before the cast is
        // reached.
        if( !( other instanceof UserInfo ) )
            return false;

        UserInfo otherInfo = (UserInfo)other;
        // The && chain stops at the first difference; Birthday uses Objects.equals, so two null
        // dates count as equal.
        return this.Gender == otherInfo.Gender &&
                Utils.equals( this.FirstName, otherInfo.FirstName ) &&
                Utils.equals( this.Surname, otherInfo.Surname ) &&
                Utils.equals( this.Street, otherInfo.Street ) &&
                Utils.equals( this.PostalIndex, otherInfo.PostalIndex ) &&
                Utils.equals( this.City, otherInfo.City ) &&
                Objects.equals( this.Birthday, otherInfo.Birthday );
    }

    @Override
    public int hashCode() {
        // Built from the fields that equals compares exactly; names and address match null to empty there.
        return Objects.hash( Gender, Birthday );
    }
}

/*
 * User profile record whose equality and hash depend on UserInfo alone, and which wraps that
 * UserInfo into a MeRequest.
 */
package com.dranotro.android.utils.backend.content;

import io.dranotro.model.PopupAlert;
import io.dranotro.model.profile.MeRequest;

import java.util.Objects;

public class Me {
	public boolean IsDeveloper;
	public UserInfo UserInfo;
	public long UserId;
	public boolean IsRegistered;
	public String UserLanguage;
	public int ActionPoints;
	public int DoubleOptInState;

	public PopupAlert PopupAlert;

	public int ClubState;

	public Integer DoubleOptInEmailRetryCount;

	public boolean ShowSurveys2;

	/**
	 * Two Me objects with equal UserInfo are equal even when ActionPoints or other fields differ.
	 * Two null UserInfo values also count as equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if(o instanceof Me) {
			return Objects.equals(UserInfo, ((Me) o).UserInfo);
		} else {
			return false;
		}
	}

	/**
	 * Uses the same single field as equals, which keeps hashing consistent with equality; a null
	 * UserInfo hashes to 0.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(UserInfo);
	}

	public MeRequest toMeRequest() {
		return new MeRequest(UserInfo);
	}
}

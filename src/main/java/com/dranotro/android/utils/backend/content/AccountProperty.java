package com.dranotro.android.utils.backend.content;

public class AccountProperty {
	public String Id;
	public String Text;
	public PickableOption[] PickableOptions;
	public int Type;
	/**
	 * 	<summary>
	 * 	Indicates whether this property can be changed by the endpoint.
	 * 	</summary>
	 */
	public boolean IsUpdatable;

	/**
	 * This is boxed, so it can be null when no reward is given.
	 */
	public Integer RewardInActionPoints;
}

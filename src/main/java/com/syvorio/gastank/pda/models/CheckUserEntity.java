/*
 * Groups a filling's inspectors into two lists, one for checks before filling and one for checks
 * after. Both lists are stored and returned exactly as given, and either may be null.
 */
package com.syvorio.gastank.pda.models;

import java.util.List;

public class CheckUserEntity {
	private List<RefillCheckUserEntity> before;//充装前检测人
	private List<RefillCheckUserEntity> after;//充装后检测人
	
	public List<RefillCheckUserEntity> getBefore() {
		return before;
	}
	public void setBefore(List<RefillCheckUserEntity> before) {
		this.before = before;
	}
	public List<RefillCheckUserEntity> getAfter() {
		return after;
	}
	public void setAfter(List<RefillCheckUserEntity> after) {
		this.after = after;
	}

}

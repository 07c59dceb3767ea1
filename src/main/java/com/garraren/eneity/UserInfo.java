/*
 * Holds one user id string, which can be set but has no getter.
 */
package com.garraren.eneity;

public class UserInfo {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

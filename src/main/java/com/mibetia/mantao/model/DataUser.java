/*
 * Holds a username and a region set through its setters; the class has no getters.
 */
package com.mibetia.mantao.model;

/**
 * The user who logged in, as LoginActivity keeps it.
 */
public class DataUser {

	String username, region;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}

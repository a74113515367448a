package com.beldelin.platform.android;

/**
 * The data part of a platform reply, kept as its JSON text.
 */
public class BeldelinDataEntity {

	private final String data;

	BeldelinDataEntity(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}

/*
 * Each unit stores a binary exponent rather than a factor: kb holds 10, which stands for 2^10
 * bytes, and bytes and b both hold 0.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

public enum SizeUnit {
	bytes(0) , b(0), kb(10), mb(20), gb(30), tb(40), pb(50), eb(60), zb(70), yb(80);

	SizeUnit(int multiplier) {
		this.multiplier = multiplier;
	}

	private int multiplier;
	
	public int getMultiple() {
		return multiplier;
	}

}

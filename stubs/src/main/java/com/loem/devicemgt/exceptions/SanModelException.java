/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.exceptions;

/** A request the simulated array refuses. */
public class SanModelException extends Exception {
	private static final long serialVersionUID = 1L;

	public SanModelException(String message) {
		super(message);
	}

	/** The simulated array has no controller return codes, so its refusals carry none. */
	public MsgInfo getMsgInfo() {
		return null;
	}
}

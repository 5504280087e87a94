package com.soltevo.eseries.aa.strmgrrestapi;

/**
 * A request parameter that is given but not valid. The handlers answer it with 422 and the
 * INVALID_INPUT message.
 */
public class InvalidParamException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message is sent back to the client as the text of the INVALID_INPUT error.
	 */
	public InvalidParamException(String message) {
		super(message);
	}
}

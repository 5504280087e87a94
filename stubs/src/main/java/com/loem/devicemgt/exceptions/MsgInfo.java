/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.exceptions;

/** Where a refusal came from and its code. */
public class MsgInfo {
	public enum CodeType { SymbolRetCode, DeviceManager }

	private final CodeType codeType;
	private final long code;

	public MsgInfo(CodeType codeType, long code) {
		this.codeType = codeType;
		this.code = code;
	}

	public CodeType getCodeType() {
		return codeType;
	}

	public long getCode() {
		return code;
	}
}

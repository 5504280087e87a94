/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.List;

/** What the manager is told of an array when it is added. */
public class ArrayMetaData {
	private List<String> urls;
	private String passwd;
	private String arrayWwn;

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getArrayWwn() {
		return arrayWwn;
	}

	public void setArrayWwn(String arrayWwn) {
		this.arrayWwn = arrayWwn;
	}
}

/*
 * Builds one HTML page as a string. The constructor writes the head, the stylesheet link and a
 * title div, append adds body markup, and finish closes the page.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

/**
 * class to help with the generation of html pages.
 *
 */
@SuppressWarnings("javadoc")
public class HtmlPageHelper {
	StringBuilder buf = new StringBuilder();

	String context = "/storagemgrrestapi";
	
	public HtmlPageHelper(String title){
        // The stylesheet href is the context plus /main.css, giving /storagemgrrestapi/main.css.
        buf.append("<!DOCTYPE html><html><head><link rel='stylesheet' type='text/css' href='"+context+"/main.css'><title>");
        buf.append(title);
        buf.append("</title></head><body>");
        buf.append("<div class='titlediv'>");
        buf.append(title);
        buf.append("</div>");
	}
	
	public void append(String s){
		buf.append(s);
	}
	
	/**
	 * Each call appends the closing tags again, so call it only once, after the last append.
	 */
	public String finish(){
        buf.append("</body></html>");
        return buf.toString();
	}
}

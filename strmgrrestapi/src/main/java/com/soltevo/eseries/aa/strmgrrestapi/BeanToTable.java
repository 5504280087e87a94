/*
 * Renders any object as an HTML table with one row per public, parameterless, non-void getter,
 * where the header is the method name minus its "get" or "is" prefix and the cell is the escaped
 * toString of the returned value.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import java.lang.reflect.Method;

public class BeanToTable {
	
	public String render(Object ob){
		StringBuilder buf = new StringBuilder();
		buf.append("<div class='beantable'> <table border=1> ");
		
		// getMethods also returns inherited public methods and has no guaranteed order, so row
		// order can vary between runs.
		Method[] methods = ob.getClass().getMethods();
		for(Method m : methods){
			String name = m.getName();
			Class<?> retType = m.getReturnType();
			int paramLen = m.getParameterTypes().length;
			
			
			
			// Without this skip, Object.getClass would qualify as a getter and add a "Class" row.
			if ("getClass".equals(name))
				continue;
			
			//Only look for property getters.
			if ( (name.startsWith("get") || name.startsWith("is")) && retType != void.class && name.length() > 3 && paramLen == 0){
				
			
				//Strip off is and get
				String header;
				// For example, getTotalSize gives "TotalSize" and isOnline gives "Online".
				if (name.startsWith("get"))
					header = name.substring(3);
				else if (name.startsWith("is"))
					header = name.substring(2);
				else 
					header = name;
				
			
				
				Object value = null;
				try {
					value = m.invoke(ob);
				} catch (Throwable e) {
					value = "";
				}
				
			
				String strVal = value == null ? "" : value.toString();
				
				buf.append("<tr><th>");
				buf.append(header );
				buf.append("</th><td>");
				buf.append(escapeHtml(strVal));
				buf.append("</td></tr>");
			
			} //End of if getter.
			
		} //End of method loop
		buf.append("</table></div>");
		return buf.toString();
	}
	
	/** Escape characters that have a special meaning in HTML. */
	private static String escapeHtml(String s){
		// The caller must pass a non-null string; render turns null values into "" first.
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch (c){
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
}

package com.soltevo.eseries.aa.strmgrrestapi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * converts a list of beans (like) objects to an html table.
 * The column headers are determined by the methods on the object.
 * Any method on the object that starts with "get" on "is" and is not
 * used internally by Object (ie getClass) is used.
 * Collection of objects containing collections are not supported.
 * Any such values will be an object .toString implementation
 *
 * The column header names are determined by trimming the method name of get/is.
 */
@SuppressWarnings("javadoc")
public class ListOfBeansToTable {
	/**
	 * represents one column (method) on the objects that is used to render each column
	 *
	 */
	static class TableColumn{
		String header;
		Method method;

		public TableColumn(String header, Method method) {
			this.header = header;
			this.method = method;
		}
	}

	/**
	 * find the get or is prefixed methods specific to type T
	 *
	 * @param cls
	 * @return list of columns
	 */
	public static List<TableColumn> getHeaders(Class cls){
		List<TableColumn> ret = new ArrayList<TableColumn>();
		Method[] methods = cls.getMethods();

		for (Method m : methods) {
			String name = m.getName();

			Class<?> retType = m.getReturnType();
			int paramLen = m.getParameterTypes().length;

			// getClass is skipped so the runtime class never shows up as a column.
			if ("getClass".equals(name)){
				continue;
			}
			boolean acceptable = (name.startsWith("get") || (name.startsWith("is")));
			// The length check drops a bare method named "get". Because "is" is only two
			// characters, a bare "is" would pass it and produce an empty header. Column order
			// follows getMethods, which has no guaranteed order.
			if (acceptable && (retType != void.class) && (name.length() > 3) && (paramLen == 0)){
				String header;
				if (name.startsWith("get")){
					header = name.substring(3);
				}else if (name.startsWith("is")){
					header = name.substring(2);
				}else{
					header = name;
				}

				ret.add(new TableColumn(header, m));
			}
		}

		return ret;
	}


	/**
	 * render the collection of objects of type T into a HTML table
	 * @param cls The class of the objects
	 * @param obs The objects to render
	 * @return an HTML table rendition
	 */
	public static <T> String render(Class<T> cls, Collection<T> obs){
		StringBuilder buf = new StringBuilder("<div class='beantable'> <table border=1> ");
		List<TableColumn> columns = getHeaders(cls);

		buf.append("<tr>");
		for (TableColumn col : columns){
			buf.append("<th>");
			buf.append(col.header);
			buf.append("</th>");
		}
		buf.append("</tr>");

		for (Object ob : obs){
			buf.append("<tr>");
			for (TableColumn col : columns){
				Object value=null;
				try {
					// A getter that throws shows "n/a", and a null value shows an empty cell.
					// Values are written without HTML escaping.
					value = col.method.invoke(ob);
				} catch (Throwable e) {
					value = "n/a";
				}

				String strVal = (value == null)? "" : value.toString();

				buf.append("<td>");
				buf.append(strVal);
				buf.append("</td>");
			}
			buf.append("</tr>");
		}

		buf.append("</table></div>");

		return buf.toString();
	}

	/**
	 * @deprecated the headers are ignored, use {@link #render(Collection)}
	 */
	@Deprecated
	public String render(Collection<? extends Object> obs, String... headers){
		return render(obs);
		}

	/**
	 * render the supplied objects into an HTML table - as this is runtime
	 * the type is found at runtime from the first object, and so if no objects
	 * are supplied the result is "EMPTY LIST" (as there is no defined type)
	 *
	 * @param obs The objects to render
	 * @return an HTML table rendition
	 */
	public String render(Collection<? extends Object> obs){
		String ret;
		// The type comes from the first element only. Later elements of another class can make
		// invoke fail, which shows as "n/a".
		if (obs.size() > 0){
			Object x = obs.iterator().next();
			Class cls = x.getClass();

			ret = render(cls, (Collection<Object>) obs);
		}else{
			ret = "EMPTY LIST";
		}

		return ret;
	}

}

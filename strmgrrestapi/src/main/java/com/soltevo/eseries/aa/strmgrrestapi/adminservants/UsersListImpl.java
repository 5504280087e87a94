/*
 * Serves a fixed HTML page for GET requests on the users path. It builds the page through
 * HtmlPageHelper with the title "Users " and a greeting line, then returns the finished markup as
 * the response body.
 */
package com.soltevo.eseries.aa.strmgrrestapi.adminservants;

import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/users")
public class UsersListImpl {

	@GET
	@Produces(MediaType.TEXT_HTML)
	public String getHtml() {

		HtmlPageHelper page = new HtmlPageHelper("Users ");

		page.append("Hello Users");

		String ret = page.finish();

		return ret;
	}

}

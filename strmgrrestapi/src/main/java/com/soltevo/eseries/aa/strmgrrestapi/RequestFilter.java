package com.soltevo.eseries.aa.strmgrrestapi;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Every request passes through here: its body is logged to {@link InitServlet#restApiLog} at FINE,
 * and an origin that the CORS file allows is echoed in Access-Control-Allow-Origin. Without a CORS
 * file every origin is allowed; an empty file allows none.
 */
@WebFilter("/*")
public class RequestFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		// The wrapped request, not the original one, is passed down the chain.
		LoggingHttpRequest request = new LoggingHttpRequest((HttpServletRequest) req);
		// restApiLog stays null until InitServlet.init has run.
		if (InitServlet.restApiLog != null && InitServlet.restApiLog.isLoggable(Level.FINE)) {
			InitServlet.restApiLog.fine(request.getMethod() + " " + request.getRequestURI() + " " + request.getCopy());
		}

		String origin = request.getHeader("Origin");
		List<String> allowed = InitServlet.getAllowedCorsHosts();
		// Matching is exact string equality against the file lines, so case or a trailing slash
		// makes a match fail. Requests without an Origin header get no CORS header.
		if (origin != null && (allowed == null || allowed.contains(origin))) {
			((HttpServletResponse) resp).setHeader("Access-Control-Allow-Origin", origin);
		}
		chain.doFilter(request, resp);
	}

	@Override
	public void destroy() {
	}
}

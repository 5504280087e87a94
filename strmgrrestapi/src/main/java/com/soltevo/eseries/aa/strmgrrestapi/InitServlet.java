/*
 * Runs when the web app loads and sets up the device library before any requests are served. init
 * copies two optional servlet init parameters into system properties, then starts
 * StorageDeviceManager with a single legacy platform; any failure there becomes a
 * ServletException. Next it reads a stats polling interval from JNDI and starts StatsManager with
 * it; if any step of that fails, the error is ignored. Last, it loads an optional CORS host list
 * into a static field that getAllowedCorsHosts reads under a shared lock. destroy stops
 * StatsManager.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import com.loem.devicemgt.StorageDeviceManager;
import com.loem.devicemgt.model.StatsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

/**
 * servlet to properly intialise the dev lib (and other stuff)
 *
 */
@WebServlet(urlPatterns = "/init", loadOnStartup = 1)
public class InitServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * logger for the REST api
	 */
	public static Logger restApiLog;

	/**
	 * Lock shared by the write in loadCorsFile and the reads in getAllowedCorsHosts, so readers
	 * see either the old list or the new one.
	 */
	static final Object corsHostSync= new Object();
	
	/**
	 * Null when no cors.cfg file exists; otherwise holds one entry for each line of the file.
	 */
	private static List<String> allowedCORSHost; 
	
	/**
	 * @return the list of allowed CORS hosts
	 */
	public static List<String> getAllowedCorsHosts(){
		synchronized(corsHostSync){
			// Returns the stored list itself, not a copy; null means no CORS file was found.
			return allowedCORSHost;
		}
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		restApiLog = Logger.getLogger("trace");

		try{
			// Both parameters are set as system properties before StorageDeviceManager.init runs.
			// A missing parameter leaves any existing property unchanged.
			String timeout = config.getInitParameter("devlib.changestatewait.timeout");
            if (timeout != null){
            	System.getProperties().put("devlib.changestatewait.timeout", timeout);
            }
            
            String pad = config.getInitParameter("devlib.changestatewait.pad");
            if (pad != null){
            	System.getProperties().put("devlib.changestatewait.pad", pad);
            }
            
        	Properties properties = new Properties();
        	properties.put("platform.list", "legacy");
        	properties.put("legacy.platformclass",
        			"com.loem.devicemgtimpl.platforms.legacy.LegacyPlatform");

			restApiLog.info("Initializing Dev LIb");
			restApiLog.fine("Initializing Dev LIb -fine");

			StorageDeviceManager.init(properties, Logger.getAnonymousLogger());

			restApiLog.info("DONE Initializing Dev LIb");
			restApiLog.fine("DONE Initializing Dev LIb - fine");
		}catch(Exception e){
			throw new ServletException("Unable to init dev lib", e);
		}

		try{
	        InitialContext initCtx = new InitialContext();
			Object lookup = null;
		
			// Looks in java:comp/env first; a NamingException or a null result falls through to a
			// direct lookup of the same name.
			try{
				// see if we can get it from the env
				Context envCtx = (Context)initCtx.lookup("java:comp/env");
				lookup = envCtx.lookup("stats.poll.interval");
			}catch(NamingException ex){
				lookup = null;
			}
			
			if (lookup == null){
				// try a direct lookup
				lookup = initCtx.lookup("stats.poll.interval");
			}
			
			// Parses the value from its string form, e.g. "30" gives 30. A null or non-numeric
			// value throws, and the outer catch swallows it, so stats polling does not start but
			// init still goes on.
			Integer interval = Integer.valueOf(lookup.toString());
			
			StatsManager.init(interval);
			
			restApiLog.info("STats Polling started");
			
		}catch(Throwable ex){
			//ignored
		}
		
		// Runs after restApiLog is set, which the logging in loadCorsFile needs.
		loadCorsFile();
	}

	/**
	 * load the CORS file if there is one - stores the result in {@link #allowedCORSHost}
	 */
	public void loadCorsFile(){
		String workingDir;
		
		try{

	        InitialContext initCtx = new InitialContext();

	        Object lookup = initCtx.lookup("dataDirectory");
        
	        // A null lookup falls back to user.home. Only the exception path defaults to "." when
	        // user.home is unset.
	        workingDir = (lookup == null)? System.getProperty("user.home") : lookup.toString();
		}catch(Throwable t){
        	// fallback to the user home directory
            workingDir = System.getProperty("user.home", ".");
		}

        File corsFile = new File(workingDir, "cors.cfg");
        
        List<String> corsHosts;
		if (corsFile.exists()){
			corsHosts = new ArrayList<String>();
			
			restApiLog.info("Using CORS Config File:" + corsFile.getAbsolutePath());
			
			try(BufferedReader reader = new BufferedReader(new FileReader(corsFile))){
				
				// Every line, blank ones included, becomes one host entry. A read error keeps the
				// lines read before it.
				for (String line= reader.readLine(); line != null; line=reader.readLine()){
					corsHosts.add(line);
				}
			}catch(Throwable t){
				// ignored
			}
		}else{
			corsHosts = null;
		}
		
		// The new list replaces the old one in a single assignment, so calling loadCorsFile again
		// reloads the file.
		synchronized(corsHostSync){
			allowedCORSHost = corsHosts;
		}
	}
	
	@Override
	public void destroy() {
		// Stops the stats polling that init started; it is called when the servlet is unloaded.
		StatsManager.deinit();
		super.destroy();
	}
}

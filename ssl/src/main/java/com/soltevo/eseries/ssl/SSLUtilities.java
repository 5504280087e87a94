/*
 * Builds the HTTPS protocol list from the devmgr.https.protocols system property, falling back to
 * a null default when the property is unset or empty.
 */
package com.soltevo.eseries.ssl;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSLUtilities {
	private final static String					HTTPS_PROTOCOL_PROPERTY	= "devmgr.https.protocols";
	/**
	 * Null here means no explicit protocol list is configured.
	 */
	private final static String[]				DEFAULT_SSL_PROTOCOLS	= null;

    private final static Logger logger = LoggerFactory.getLogger(SSLUtilities.class);
    
	public static String[] getSupportedProtocols()
	{
		String[] supportedProtocols = DEFAULT_SSL_PROTOCOLS;
		String protocolProperty = System.getProperty(HTTPS_PROTOCOL_PROPERTY);
        logger.debug("Protocol property: {}",protocolProperty);
		if (protocolProperty != null && !protocolProperty.isEmpty())
		{
			// For example, "TLSv1.2, TLSv1.3" splits to ["TLSv1.2", " TLSv1.3"], and the loop
			// trims this to ["TLSv1.2", "TLSv1.3"].
			supportedProtocols = protocolProperty.split(",");
			for (int i = 0; i < supportedProtocols.length; ++i)
			{
				supportedProtocols[i] = supportedProtocols[i].trim();	// Trim spaces
			}
		}    
		logger.debug("Supported protocols: {}",Arrays.toString(supportedProtocols));
		return supportedProtocols;
	}

}

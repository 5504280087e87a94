/*
 * Plug-in point that lets SSLContextFactory obtain SSLContext objects from a source other than the
 * platform default.
 */
package com.soltevo.eseries.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

public interface SSLContextProvider {
    public SSLContext getSSLContext(String type) throws GeneralSecurityException;
}

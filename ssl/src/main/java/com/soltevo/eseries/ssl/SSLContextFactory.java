/*
 * Hands out SSLContext instances by protocol type, using the registered provider when one is set
 * and otherwise the platform's SSLContext.getInstance.
 */
package com.soltevo.eseries.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

public class SSLContextFactory {
  private static SSLContextProvider m_Provider = null;

  public static SSLContext getSSLContext(final String type) throws GeneralSecurityException {
    if (m_Provider == null) {
      return SSLContext.getInstance(type);
    }

    return m_Provider.getSSLContext(type);

  }

  public static void registerProvider(final SSLContextProvider provider) {
    // This replaces any earlier provider, and passing null restores the platform default lookup.
    m_Provider = provider;
  }
}

/*
 * Tests SSLUtilities and SSLContextFactory, which both keep process-wide state: a system property
 * and a registered provider. cleanUp resets both after every test, so the tests pass whatever
 * order they run in.
 */
package com.soltevo.eseries.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;

public class SSLTest {
  @After
  public void cleanUp() {
    System.clearProperty("devmgr.https.protocols");
    SSLContextFactory.registerProvider(null);
  }

  @Test
  public void supportedProtocolsComeTrimmedFromTheProperty() {
    // With the property unset, the protocol list is null rather than empty.
    assertNull(SSLUtilities.getSupportedProtocols());
    System.setProperty("devmgr.https.protocols", "TLSv1.2, TLSv1.3");
    assertArrayEquals(new String[] {"TLSv1.2", "TLSv1.3"}, SSLUtilities.getSupportedProtocols());
  }

  @Test
  public void registeredProviderSuppliesTheContextUntilCleared() throws Exception {
    assertEquals("TLSv1.2", SSLContextFactory.getSSLContext("TLSv1.2").getProtocol());
    final SSLContext custom = SSLContext.getInstance("TLSv1.3");
    SSLContextFactory.registerProvider(type -> custom);
    // The provider's context comes back as the same instance, whatever protocol is asked for.
    assertSame(custom, SSLContextFactory.getSSLContext("TLSv1.2"));
    SSLContextFactory.registerProvider(null);
    // Registering null removes the provider, so the factory again builds its own TLSv1.2 context.
    assertEquals("TLSv1.2", SSLContextFactory.getSSLContext("TLSv1.2").getProtocol());
  }
}

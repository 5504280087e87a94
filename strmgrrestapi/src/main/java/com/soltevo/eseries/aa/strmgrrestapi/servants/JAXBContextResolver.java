/*
 * JAX-RS asks this resolver for a JAXBContext for each type it marshals. The resolver answers with
 * one context, built once in the constructor for the four response beans, and with null for
 * anything else, which lets the runtime fall back to its default.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.soltevo.eseries.aa.strmgrrestapi.beans.CallResponse;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HardwareInventoryResponse;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StorageSystemResponse;
import com.soltevo.eseries.aa.strmgrrestapi.beans.UnassociatedHostPort;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Gives the runtime one JAXB context for the API's own response beans; other types get the
 * default context.
 */
@Provider
public class JAXBContextResolver implements ContextResolver<JAXBContext> {
	private static final Class<?>[] TYPES = { CallResponse.class, StorageSystemResponse.class,
			HardwareInventoryResponse.class, UnassociatedHostPort.class };

	/**
	 * Lookup is by exact Class equality, so a subclass of a listed bean gets null.
	 */
	private final Set<Class<?>> types = new HashSet<Class<?>>(Arrays.asList(TYPES));
	private final JAXBContext context;

	public JAXBContextResolver() throws JAXBException {
		// If JAXB cannot bind one of the beans, this throws and the resolver is not created.
		context = JAXBContext.newInstance(TYPES);
	}

	@Override
	public JAXBContext getContext(Class<?> type) {
		return types.contains(type) ? context : null;
	}
}

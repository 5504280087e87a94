package com.soltevo.eseries.aa.strmgrrestapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * allows for technical documentation of the REST API through annotations
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RestApiDocHelper {
	// RUNTIME retention is needed so that the documentation generator can read resourceType
	// through reflection.
	Class resourceType();
}

/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

/** An object that can be mapped to a host, copied or snapshot: a volume of some kind. */
public interface MappableObject extends ManagedObject {
}

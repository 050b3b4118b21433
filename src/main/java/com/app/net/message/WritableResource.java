/*
 * Writable message whose address and port can both be assigned.
 */
package com.app.net.message;

public interface WritableResource extends WritableMessage, ReadableResource {

	void setAddress(String hostname);

	void setPort(short port);
}

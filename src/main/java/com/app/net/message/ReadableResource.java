/*
 * Readable message that also reports the address it belongs to.
 */
package com.app.net.message;

public interface ReadableResource extends ReadableMessage {

	String getAddress();
}

// Stand-in for the Red5 client.
package org.renraren.server.api;

public class IClient {
	private final String id;

	public IClient(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

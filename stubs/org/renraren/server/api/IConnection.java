// Stand-in for the Red5 connection.
package org.renraren.server.api;

public class IConnection {
	private final IClient client;
	private final IScope scope;

	public IConnection(IClient client, IScope scope) {
		this.client = client;
		this.scope = scope;
	}

	public IClient getClient() {
		return client;
	}

	public IScope getScope() {
		return scope;
	}
}

// Stand-in for the Red5 application adapter: in memory.
package org.renraren.server.adapter;

import java.util.Set;

import org.renraren.server.api.IConnection;
import org.renraren.server.api.IScope;
import org.renraren.server.api.so.ISharedObject;

public class ApplicationAdapter {
	public boolean connect(IConnection conn, IScope scope, Object[] params) {
		return true;
	}

	public void disconnect(IConnection conn, IScope scope) {
	}

	public void rejectClient(String reason) {
		throw new IllegalStateException(reason);
	}

	public void createSharedObject(IScope scope, String name, boolean persistent) {
		scope.sharedObjects.computeIfAbsent(name, n -> new ISharedObject(scope));
	}

	public ISharedObject getSharedObject(IScope scope, String name, boolean persistent) {
		return scope.sharedObjects.get(name);
	}

	public Set<String> getBroadcastStreamNames(IScope scope) {
		return scope.streamNames;
	}
}

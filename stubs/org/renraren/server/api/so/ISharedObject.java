// Stand-in for the Red5 shared object.
package org.renraren.server.api.so;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.renraren.server.api.IScope;

public class ISharedObject {
	private final IScope scope;
	private final Map<String, Object> attributes = new HashMap<>();

	public ISharedObject(IScope scope) {
		this.scope = scope;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public void removeAttribute(String key) {
		attributes.remove(key);
	}

	public Set<String> getAttributeNames() {
		return attributes.keySet();
	}

	public void close() {
		scope.sharedObjects.values().remove(this);
	}
}

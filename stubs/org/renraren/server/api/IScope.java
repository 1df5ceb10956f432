// Stand-in for the Red5 scope.
package org.renraren.server.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.renraren.server.api.so.ISharedObject;

public class IScope {
	public final Map<String, ISharedObject> sharedObjects = new HashMap<>();
	public final Set<String> streamNames = new LinkedHashSet<>();
}

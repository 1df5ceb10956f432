// Stand-in for the Red5 server.
package org.renraren.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.renraren.core.Application;
import org.renraren.core.StreamManager;
import org.renraren.server.api.IClient;
import org.renraren.server.api.IConnection;
import org.renraren.server.api.IScope;

public class Server {
	public static void main(String[] args) {
		Application app = new Application();
		StreamManager streamManager = new StreamManager();
		streamManager.setApp(app);
		IScope scope = new IScope();
		List<IConnection> conns = new ArrayList<>();
		for (String username : args) {
			String uid = "" + (conns.size() + 1);
			IConnection conn = new IConnection(new IClient(uid), scope);
			try {
				app.connect(conn, scope, username.isEmpty() ? new Object[0] : new Object[]{ username });
			} catch (IllegalStateException e) {
				System.out.println("*********rejected: " + e.getMessage() + "*********");
				continue;
			}
			conns.add(conn);
			scope.streamNames.add((String) ((Map<?, ?>) app.getSharedObject(scope, "usersSO", false).getAttribute(uid)).get("stream"));
		}
		if (!conns.isEmpty()) {
			streamManager.showStreamNames(conns.get(0));
		}
		for (IConnection conn : conns) {
			app.disconnect(conn, scope);
		}
	}
}

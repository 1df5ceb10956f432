// Stand-in for the Red5 server host: scopes, clients and shared objects are Red5's own, each connection prints what it is sent.
package org.renraren.server;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.red5.server.Client;
import org.red5.server.Context;
import org.red5.server.api.IConnection;
import org.red5.server.api.scope.IScope;
import org.red5.server.api.scope.ScopeType;
import org.red5.server.api.service.IServiceCapableConnection;
import org.red5.server.exception.ClientRejectedException;
import org.red5.server.scope.BroadcastScope;
import org.red5.server.scope.Scope;
import org.renraren.core.Application;
import org.renraren.core.StreamManager;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

public class Server {
	static {
		((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
	}

	public static Scope scope(String name) {
		GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		Scope scope = new Scope(null, ScopeType.APPLICATION, name, false);
		scope.setContext(new Context() {
			@Override
			public ApplicationContext getApplicationContext() {
				return context;
			}
		});
		return scope;
	}

	public static IConnection connection(String uid, IScope scope) {
		Client client = new Client(uid, null);
		// Each connection method except getClient, getScope and invoke returns null here, and
		// invoke only prints the call, unlike a real Red5 connection, which sends it to the remote
		// client.
		return (IConnection) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class<?>[]{ IServiceCapableConnection.class }, (proxy, method, args) -> {
			switch (method.getName()) {
				case "getClient":
					return client;
				case "getScope":
					return scope;
				case "invoke":
					System.out.println("client " + uid + " <- " + args[0] + Arrays.toString((Object[]) args[1]));
			}
			return null;
		});
	}

	public static void main(String[] args) {
		Application app = new Application();
		StreamManager streamManager = new StreamManager();
		streamManager.setApp(app);
		Scope scope = scope("draw");
		scope.setHandler(app);
		app.start(scope);
		List<IConnection> conns = new ArrayList<>();
		for (String username : args) {
			String uid = "" + (conns.size() + 1);
			IConnection conn = connection(uid, scope);
			try {
				app.connect(conn, scope, username.isEmpty() ? new Object[0] : new Object[]{ username });
			} catch (ClientRejectedException e) {
				System.out.println("*********rejected: " + e.getReason() + "*********");
				continue;
			}
			conns.add(conn);
			scope.addChildScope(new BroadcastScope(scope, (String) ((Map<?, ?>) app.getSharedObject(scope, "usersSO", false).getAttribute(uid)).get("stream")));
		}
		if (!conns.isEmpty()) {
			streamManager.showStreamNames(conns.get(0));
		}
		for (IConnection conn : conns) {
			app.disconnect(conn, scope);
		}
	}
}

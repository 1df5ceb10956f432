/*
 * Prints to standard output the names of streams broadcast in the caller's scope, looked up
 * through an Application injected by setApp.
 */
package org.renraren.core;

import java.util.Set;

import org.red5.server.api.IConnection;
import org.red5.server.service.ServiceInvoker;

public class StreamManager extends ServiceInvoker {
	private Application app;
	public StreamManager() {}
	
	public void showStreamNames(IConnection conn) {
		// setApp must run first; with app still null this line throws NullPointerException.
		Set<String> streamNames = app.getBroadcastStreamNames(conn.getScope());
		System.out.println("*********streams in the scope: " + streamNames + "*********");
	}

	public Application getApp() {
		return app;
	}

	public void setApp(Application app) {
		this.app = app;
	}
}

package org.renraren.core;

import org.renraren.server.api.IConnection;
import org.renraren.server.service.ServiceInvoker;
import org.renraren.server.stream.ClientBroadcastStream;

public class StreamManager extends ServiceInvoker {
	private Application app;
	public StreamManager() {}
	
	/**
	 * Requires setApp to be called first; with app still null, this call throws
	 * NullPointerException.
	 */
	public void showStreamNames(IConnection conn) {
		ClientBroadcastStream stream = (ClientBroadcastStream) app.getBroadcastStreamNames(conn.getScope());
	}

	public Application getApp() {
		return app;
	}

	public void setApp(Application app) {
		this.app = app;
	}
}

// Stand-in for the Red5 service calls.
package org.renraren.server.api.service;

import java.util.Arrays;

import org.renraren.server.api.IConnection;

public class ServiceUtils {
	public static void invokeOnConnection(IConnection conn, String method, Object[] params) {
		System.out.println("client " + conn.getClient().getId() + " <- " + method + Arrays.toString(params));
	}
}

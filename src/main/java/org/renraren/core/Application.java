/*
 * Registers each connecting client in two per-scope shared objects, one for drawing state and one
 * for user and stream details, both keyed by the client id. connect fills both with default
 * entries and tells the client its id by calling its setUserId method. disconnect removes those
 * entries and closes both shared objects once no drawing entries remain. Both methods are
 * synchronized, so they never interleave on the shared fields.
 */
package org.renraren.core;

import java.util.HashMap;

import org.red5.server.adapter.ApplicationAdapter;
import org.red5.server.api.IConnection;
import org.red5.server.api.scope.IScope;
import org.red5.server.api.service.ServiceUtils;
import org.red5.server.api.so.ISharedObject;

public class Application extends ApplicationAdapter{
	private ISharedObject _soDrawing;
	private ISharedObject _soUsers;

	@Override
	public synchronized boolean connect(IConnection conn, IScope scope, Object[] params)
	{
		if ((params == null) || (params.length == 0))
			rejectClient("No username given");

		// Here we need to make sure that the application allows the incoming client.
		if (!(super.connect(conn, scope, params))) {
			return false;
		}

		// The false flag asks for a non-persistent shared object.
		createSharedObject(scope, "drawingSO", false);
		this._soDrawing = getSharedObject(scope, "drawingSO", false);

		createSharedObject(scope, "usersSO", false);
		this._soUsers = getSharedObject(scope, "usersSO", false);

		String username = params[0].toString();
		String uid = conn.getClient().getId();		
		System.out.println("*********userId: "+uid+" with a username of:" + username + " has connected to Red5*********");

		HashMap<String, String> drawingParamsList = new HashMap<String, String>();
		drawingParamsList.put("x",  "0");  
		drawingParamsList.put("y",  "0");  
		drawingParamsList.put("userId", uid);  
		drawingParamsList.put("username", username);  
		drawingParamsList.put("name", "");  
		drawingParamsList.put("isDrawing", "0");  
		drawingParamsList.put("mouseDown", "0");  
		drawingParamsList.put("color", "000000");  
		drawingParamsList.put("isErasing", "0");  
		drawingParamsList.put("eraseTag", "0");  
		drawingParamsList.put("stroke", "1");
		drawingParamsList.put("clearLayer", "0");

		HashMap<String, String> usersParamsList = new HashMap<String, String>();
		usersParamsList.put("username", username); 
		// Stream name is username, id and a random number up to 10000000; e.g. "ann", id "5" and
		// random 0.12345 give "ann51234500".
		usersParamsList.put("stream", username+uid + Math.round( Math.random()* 10000000));
		usersParamsList.put("userId", uid); 
		usersParamsList.put("isStreaming", "0");	  

		this._soDrawing.setAttribute(uid,drawingParamsList);
		this._soUsers.setAttribute(uid,usersParamsList);

		System.out.println("*********sending the client with userId of: "+uid+" and username: " + username + " the userId assigned by the server*********");

		// The client needs this id to find its own entries in both shared objects.
		ServiceUtils.invokeOnConnection(conn,"setUserId",new Object[]{ uid });

		return true;
	}

	@Override
	public synchronized void disconnect(IConnection conn, IScope scope)
	{
		super.disconnect(conn,scope);

		String uid = conn.getClient().getId();
		// Re-fetched from this scope because the fields hold whatever the last connect stored.
		this._soDrawing = getSharedObject(scope, "drawingSO", false);
		this._soUsers = getSharedObject(scope, "usersSO", false);

		this._soDrawing.removeAttribute(uid);
		this._soUsers.removeAttribute(uid);

		System.out.println("*********user: " + uid + " has disconnected from Red5*********");

		System.out.println("*********Names within the SO"+this._soDrawing.getAttributeNames()+"*********");

		// Emptiness is checked on the drawing object only; a later connect creates both again.
		if (this._soDrawing.getAttributeNames().isEmpty())
		{
			System.out.println("*********closing the SO*********");
			this._soDrawing.close();
			this._soUsers.close();
		}
	}
	
	
}

package org.renraren.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.renraren.server.api.IClient;
import org.renraren.server.api.IConnection;
import org.renraren.server.api.IScope;

public class ApplicationTest {
	private final Application app = new Application();
	private final IScope scope = new IScope();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureOutput() {
		System.setOut(new PrintStream(out));
	}

	private IConnection connect(String uid, Object... params) {
		IConnection conn = new IConnection(new IClient(uid), scope);
		assertTrue(app.connect(conn, scope, params));
		return conn;
	}

	private Map<?, ?> entry(String so, String uid) {
		return (Map<?, ?>) app.getSharedObject(scope, so, false).getAttribute(uid);
	}

	@Test
	public void connectKeysBothEntriesByClientIdAndSendsIt() {
		connect("7", "ann");
		assertEquals("ann", entry("drawingSO", "7").get("username"));
		assertEquals("000000", entry("drawingSO", "7").get("color"));
		Map<?, ?> user = entry("usersSO", "7");
		assertEquals("7", user.get("userId"));
		assertTrue(user.get("stream").toString().startsWith("ann7"));
		assertEquals("0", user.get("isStreaming"));
		assertTrue(out.toString().contains("client 7 <- setUserId[7]"));
	}

	@Test
	public void connectWithoutUsernameIsRejected() {
		for (Object[] params : new Object[][]{ null, {} }) {
			try {
				connect("1", params);
				fail();
			} catch (IllegalStateException e) {
				assertEquals("No username given", e.getMessage());
			}
		}
		assertTrue(scope.sharedObjects.isEmpty());
	}

	@Test
	public void disconnectClosesSharedObjectsWhenLastUserLeaves() {
		IConnection ann = connect("1", "ann");
		IConnection bob = connect("2", "bob");
		IScope other = new IScope();
		app.connect(new IConnection(new IClient("3"), other), other, new Object[]{ "cy" });
		app.disconnect(ann, scope);
		assertNull(entry("drawingSO", "1"));
		assertNull(entry("usersSO", "1"));
		assertNotNull(entry("usersSO", "2"));
		app.disconnect(bob, scope);
		assertTrue(scope.sharedObjects.isEmpty());
	}

	@Test
	public void showStreamNamesPrintsStreamsOfTheScope() {
		IConnection ann = connect("1", "ann");
		scope.streamNames.add("ann1");
		scope.streamNames.add("bob2");
		StreamManager streamManager = new StreamManager();
		streamManager.setApp(app);
		streamManager.showStreamNames(ann);
		assertTrue(out.toString().contains("streams in the scope: [ann1, bob2]"));
	}
}

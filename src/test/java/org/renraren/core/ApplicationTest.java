/*
 * Checks how Application handles connections on a "draw" scope built by the Server helpers. A
 * connect writes one entry into drawingSO and one into usersSO, keyed by client id, and calls
 * setUserId on the client. A missing username is rejected, and a disconnect removes the user's
 * entries and closes the shared objects once the scope is empty. JUnit makes a new instance for
 * each test, so every test gets a fresh Application and scope. Client calls are checked through
 * System.out, because the test connections print each invoke.
 */
package org.renraren.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.red5.server.api.IConnection;
import org.red5.server.api.scope.ScopeType;
import org.red5.server.exception.ClientRejectedException;
import org.red5.server.scope.BroadcastScope;
import org.red5.server.scope.Scope;
import org.renraren.server.Server;

public class ApplicationTest {
	private final Application app = new Application();
	private final Scope scope = Server.scope("draw");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void startAndCaptureOutput() {
		scope.setHandler(app);
		app.start(scope);
		// Anything printed before this redirect, including during start, stays out of the captured
		// output.
		System.setOut(new PrintStream(out));
	}

	private IConnection connect(String uid, Object... params) {
		IConnection conn = Server.connection(uid, scope);
		// The helper fails the test if connect returns false, and a ClientRejectedException passes
		// on to the caller.
		assertTrue(app.connect(conn, scope, params));
		return conn;
	}

	private Map<?, ?> entry(String so, String uid) {
		// A uid with no attribute gives null, which lets the disconnect test assert that an entry
		// was removed.
		return (Map<?, ?>) app.getSharedObject(scope, so, false).getAttribute(uid);
	}

	@Test
	public void connectKeysBothEntriesByClientIdAndSendsIt() {
		connect("7", "ann");
		assertEquals("ann", entry("drawingSO", "7").get("username"));
		assertEquals("000000", entry("drawingSO", "7").get("color"));
		Map<?, ?> user = entry("usersSO", "7");
		assertEquals("7", user.get("userId"));
		// The stream name starts with the username followed by the uid, for example "ann7"; only
		// that prefix is checked.
		assertTrue(user.get("stream").toString().startsWith("ann7"));
		assertEquals("0", user.get("isStreaming"));
		assertTrue(out.toString().contains("client 7 <- setUserId[7]"));
	}

	@Test
	public void connectWithoutUsernameIsRejected() {
		// A null argument array and an empty one must both be rejected; reusing uid "1" works
		// because the first try was rejected.
		for (Object[] params : new Object[][]{ null, {} }) {
			try {
				connect("1", params);
				fail();
			} catch (ClientRejectedException e) {
				assertEquals("No username given", e.getReason());
			}
		}
		// A rejected connect must leave no shared object behind in the scope.
		assertTrue(scope.getBasicScopeNames(ScopeType.SHARED_OBJECT).isEmpty());
	}

	@Test
	public void disconnectClosesSharedObjectsWhenLastUserLeaves() {
		IConnection ann = connect("1", "ann");
		IConnection bob = connect("2", "bob");
		Scope other = Server.scope("other");
		// A user in a separate scope must not keep "draw"'s shared objects open after bob leaves.
		app.connect(Server.connection("3", other), other, new Object[]{ "cy" });
		app.disconnect(ann, scope);
		assertNull(entry("drawingSO", "1"));
		assertNull(entry("usersSO", "1"));
		assertNotNull(entry("usersSO", "2"));
		app.disconnect(bob, scope);
		assertTrue(scope.getBasicScopeNames(ScopeType.SHARED_OBJECT).isEmpty());
	}

	@Test
	public void showStreamNamesPrintsStreamsOfTheScope() {
		scope.addChildScope(new BroadcastScope(scope, "ann1"));
		scope.addChildScope(new BroadcastScope(scope, "bob2"));
		StreamManager streamManager = new StreamManager();
		streamManager.setApp(app);
		streamManager.showStreamNames(Server.connection("1", scope));
		// Child scope order is not fixed, so either order is accepted; (?s) lets .* match across
		// the printed newlines.
		assertTrue(out.toString().matches("(?s).*streams in the scope: \\[(ann1, bob2|bob2, ann1)\\].*"));
	}
}

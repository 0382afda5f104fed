/*
 * Runs a server loop on its own thread. It accepts socket connections, wraps each one in an
 * HttpSession built from the handler's headers, and hands each request the session reads to the
 * handler.
 */
package app.tracking;

import app.store.BundleStore;
import app.util.HttpSession;

import java.io.IOException;
import java.net.ServerSocket;

public final class AcceptThread  extends Thread {
	// Accepts connections until the socket is closed and passes each parsed request to the handler.
	public void run() {
		HttpSession sess2 = handler;
		ServerSocket serv = serverSocket;
				// If the socket is already closed at the start, the loop never runs. Otherwise it
				// repeats until the socket reports closed, printing any I/O failure and carrying
				// on.
				if(!serv.isClosed())
		do  {
			HttpSession sess = null;
			try {
				
				sess = new HttpSession(serv.accept(),  (HttpHeaders) sess2.tertiary);
				BundleStore store = sess.readRequest();
				// A null request closes the session, and continue jumps straight to the
				// closed-socket check.
				if (store == null) {
					sess.close2();
					continue;
				}
				else {
					sess2.handleRequest(sess, store);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
			if (sess!=null)
			sess.close2();
                   } while (!serv.isClosed());
	}

	public AcceptThread(HttpSession mac, ServerSocket serverSocket) {
		handler = mac;
		this.serverSocket = serverSocket;
	}

	public final ServerSocket serverSocket;
	public final HttpSession handler;
}

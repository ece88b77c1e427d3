/*
 * Stand-in for the game's pay server, which can't be had here: it listens on 127.0.0.1 at a port
 * chosen at start, prints each query and answers unpaid: no balance to opType 1, "0" (charge
 * refused) to opType 2.
 */
package com.u8.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class PayServer {

	private HttpServer server;

	/**
	 * Starts listening and gives the base URL, e.g. http://127.0.0.1:40123/.
	 */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				System.out.println("PayServer got: " + query);
				byte[] body = (query != null && query.contains("opType=1") ? "{\"state\":1,\"money\":0}" : "0").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}
}

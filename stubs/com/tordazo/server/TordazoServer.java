// Stand-in for the Tordazo server (not to be had): a small HTTP server on loopback that accepts the registrations
// (POST /register) and event batches (POST /events) that app.network.ApiClient sends, keeps what it received and
// answers 200 to a well-formed body, 400 to a malformed one. Run in-process by tests and the example, or by hand:
// java ... com.tordazo.server.TordazoServer [port]
package com.tordazo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TordazoServer {
  private final HttpServer server;
  public final List<JsonObject> registrations = new CopyOnWriteArrayList<>();
  public final List<JsonObject> eventBatches = new CopyOnWriteArrayList<>();

  /** Starts on this port of the loopback address; 0 takes a free one. */
  public TordazoServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/register", exchange -> receive(exchange, "token", registrations));
    server.createContext("/events", exchange -> receive(exchange, "events", eventBatches));
    server.start();
  }

  /** The address to point the app's setting (tordazo.server.url) at. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private static void receive(HttpExchange exchange, String requiredKey, List<JsonObject> received) throws IOException {
    int status = 400;
    try {
      JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      if ("POST".equals(exchange.getRequestMethod()) && body.isJsonObject() && body.getAsJsonObject().has(requiredKey)) {
        received.add(body.getAsJsonObject());
        status = 200;
      }
    } catch (RuntimeException malformed) {
      // not JSON: answered 400
    }
    exchange.sendResponseHeaders(status, -1);
    exchange.close();
  }

  public static void main(String[] args) throws IOException {
    TordazoServer server = new TordazoServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Tordazo server stand-in listening on " + server.url());
  }
}

/*
 * Stand-in for the app's API server (api.games.example), which can't be had here: a small HTTP
 * server on a loopback port that serves the files under stubs/api by request path and keeps the
 * requests it got. It points the JVM's http.proxyHost and http.proxyPort at itself, so the app's
 * own URLs reach it unchanged.
 */
package com.allano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {
   public final List<String> requests = new CopyOnWriteArrayList<>();
   private final HttpServer server;

   public ApiServer() throws IOException {
      this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      this.server.createContext("/", this::serve);
      this.server.start();
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(this.server.getAddress().getPort()));
   }

   private void serve(HttpExchange exchange) throws IOException {
      this.requests.add(exchange.getRequestURI().toString());
      Path file = Paths.get("stubs/api", exchange.getRequestURI().getPath());
      byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      if(body != null) {
         exchange.getResponseBody().write(body);
      }
      exchange.close();
   }

   public void stop() {
      this.server.stop(0);
   }
}

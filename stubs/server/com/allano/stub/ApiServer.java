/*
 * Stand-in for the app's API server (api.games.example), which can't be had here: a small HTTP
 * server on a loopback port that serves the files under stubs/api by request path and keeps the
 * requests it got. It points the JVM's http.proxyHost and http.proxyPort at itself, so the app's
 * own URLs reach it unchanged. https URLs reach the same files through a loopback CONNECT proxy
 * (https.proxyHost, https.proxyPort) and an HTTPS server whose certificate for api.games.example is
 * made by the JDK's keytool at first use and trusted as the JVM's default.
 */
package com.allano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ApiServer {
   public final List<String> requests = new CopyOnWriteArrayList<>();
   private static SSLContext tls;
   private final HttpServer server;
   private final HttpsServer httpsServer;
   private final ServerSocket proxy;

   public ApiServer() throws Exception {
      this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      this.server.createContext("/", this::serve);
      this.server.start();
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(this.server.getAddress().getPort()));
      this.httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      this.httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
      this.httpsServer.createContext("/", this::serve);
      this.httpsServer.start();
      this.proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
      daemon(this::tunnel);
      System.setProperty("https.proxyHost", "127.0.0.1");
      System.setProperty("https.proxyPort", String.valueOf(this.proxy.getLocalPort()));
   }

   private static synchronized SSLContext tls() throws Exception {
      if(tls == null) {
         Path store = Files.createTempFile("api", ".p12");
         Files.delete(store);
         store.toFile().deleteOnExit();
         new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keyalg", "RSA",
               "-dname", "CN=api.games.example", "-ext", "SAN=dns:api.games.example", "-storetype", "PKCS12",
               "-keystore", store.toString(), "-storepass", "stand-in").inheritIO().start().waitFor();
         KeyStore keys = KeyStore.getInstance(store.toFile(), "stand-in".toCharArray());
         KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
         keyManagers.init(keys, "stand-in".toCharArray());
         TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         trustManagers.init(keys);
         tls = SSLContext.getInstance("TLS");
         tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
         HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
      }
      return tls;
   }

   private void tunnel() {
      while(!this.proxy.isClosed()) {
         try {
            Socket client = this.proxy.accept();
            daemon(() -> this.join(client));
         } catch (IOException closed) {
            return;
         }
      }
   }

   // Reads a CONNECT request's head, answers 200 and joins the connection to the HTTPS server.
   private void join(Socket client) {
      try(client; Socket target = new Socket(InetAddress.getLoopbackAddress(), this.httpsServer.getAddress().getPort())) {
         InputStream in = client.getInputStream();
         for(int tail = 0; tail != 0x0d0a0d0a; ) {
            int b = in.read();
            if(b < 0) {
               return;
            }
            tail = tail << 8 | b;
         }
         client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
         OutputStream toTarget = target.getOutputStream();
         daemon(() -> copy(in, toTarget));
         copy(target.getInputStream(), client.getOutputStream());
      } catch (IOException closed) {
      }
   }

   private static void copy(InputStream from, OutputStream to) {
      try {
         from.transferTo(to);
         to.close();
      } catch (IOException closed) {
      }
   }

   private static void daemon(Runnable task) {
      Thread thread = new Thread(task);
      thread.setDaemon(true);
      thread.start();
   }

   private void serve(HttpExchange exchange) throws IOException {
      String uri = exchange.getRequestURI().toString();
      this.requests.add(exchange.getRequestURI().isAbsolute() ? uri : "https://" + exchange.getRequestHeaders().getFirst("Host") + uri);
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
      this.httpsServer.stop(0);
      try {
         this.proxy.close();
      } catch (IOException ignored) {
      }
   }
}

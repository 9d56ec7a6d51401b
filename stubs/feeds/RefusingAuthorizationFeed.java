/*
 * A stand-in for the outside spreadsheet feed that AuthorizeDeviceTask asks whether a device is
 * authorized. It serves on loopback (127.0.0.1, a free port) the path and query the task sends,
 * GET /feeds/list/<sheet>/od6/public/basic?alt=json&sq=id=<saved id>, and always refuses: it
 * answers a feed with no entry for any id. Any other request gets 404.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class RefusingAuthorizationFeed implements HttpHandler
{
  private static final String EMPTY_FEED = "{\"version\":\"1.0\",\"encoding\":\"UTF-8\",\"feed\":{"
      + "\"title\":{\"type\":\"text\",\"$t\":\"Devices\"},"
      + "\"openSearch$totalResults\":{\"$t\":\"0\"},\"openSearch$startIndex\":{\"$t\":\"1\"}}}";

  private final HttpServer server;

  public RefusingAuthorizationFeed() throws IOException
  {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    server.createContext("/", this);
    server.start();
  }

  /** The address to give the app as its authorization feed address, e.g. http://127.0.0.1:40123. */
  public String getAddress()
  {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop()
  {
    server.stop(0);
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException
  {
    String path = exchange.getRequestURI().getRawPath();
    String query = exchange.getRequestURI().getRawQuery();
    // Only alt first and sq second, with nothing else, counts as a feed request here, unlike the
    // real feed, which reads its query parameters in any order and with others added.
    boolean feedRequest = "GET".equals(exchange.getRequestMethod())
        && path.matches("/feeds/list/[^/]+/od6/public/basic")
        && query != null && query.matches("alt=json&sq=id=[^&]*");
    byte[] body = (feedRequest ? EMPTY_FEED : "Not Found").getBytes("UTF-8");
    exchange.getResponseHeaders().set("Content-Type", feedRequest ? "application/json; charset=UTF-8" : "text/plain");
    exchange.sendResponseHeaders(feedRequest ? 200 : 404, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }
}

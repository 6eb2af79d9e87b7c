/*
 * Holds helpers shared by the Robolectric tests: the running app's React instance manager, the
 * messages ShadowLog recorded under a tag, a local HTTP server that returns one small PNG, and a
 * loop that pumps the main looper until asynchronous results arrive. RecordingPromise keeps
 * whatever resolve or reject last set, so a test can assert on it after a call.
 */
package com.sydaren.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's React host, a promise that records how it settled, the log, and an image server. */
final class TestSupport {
  static ReactInstanceManager host() {
    return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  /**
   * Only the message text is returned, in the order the messages were logged.
   */
  static List<String> log(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  /** Serves a small PNG for every path under /img/ on 127.0.0.1 and 404 elsewhere. */
  static HttpServer imageServer() throws IOException {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // The image is 8 by 6 pixels, which tests use to recognise a downloaded picture.
    ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
    // Port 0 makes the system choose a free port, which url reads back from the server's address.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().startsWith("/img/");
      // A length of -1 sends the 404 with no body.
      exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
      if (found) {
        exchange.getResponseBody().write(png.toByteArray());
      }
      exchange.close();
    });
    server.start();
    return server;
  }

  static String url(HttpServer server, String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  /** Runs the main looper until the condition holds, for work that other threads post to it. */
  static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // Gives up without error after 500 rounds of 10 ms, about five seconds, and leaves the
    // caller's assertions to fail.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * reject(message) leaves code as it was and nothing is ever reset, so each call needs a fresh
   * instance.
   */
  static final class RecordingPromise implements Promise {
    Object value;
    String code;
    String message;

    @Override
    public void resolve(Object value) {
      this.value = value;
    }

    @Override
    public void reject(String message) {
      this.message = message;
    }

    @Override
    public void reject(String code, String message) {
      this.code = code;
      this.message = message;
    }
  }

  private TestSupport() {
  }
}

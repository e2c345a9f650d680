/*
 * Holds one response record: the request, protocol, status code and message, handshake, headers,
 * body, the linked network, cache and prior responses, two timing values and the exchange. The
 * only field that changes is the cache-control value, which is computed from the headers the first
 * time it is asked for. newBuilder copies every field into a cs3, so a changed response can be
 * built without touching this one.
 */
package unnamed;

import java.io.Closeable;

public final class Response implements Closeable {
   public final gq3 request;
   public final mj3 protocol;
   public final String message;
   public final int code;
   public final cj1 handshake;
   public final rj1 headers;
   public final hs3 body;
   public final Response networkResponse;
   public final Response cacheResponse;
   public final Response priorResponse;
   public final long sentRequestAtMillis;
   public final long receivedResponseAtMillis;
   public final iz0 exchange;
   public at cachedCacheControl;

   public Response(gq3 request, mj3 protocol, String message, int code, cj1 handshake, rj1 headers, hs3 body, Response networkResponse, Response cacheResponse, Response priorResponse, long sentRequestAtMillis, long receivedResponseAtMillis, iz0 exchange) {
      // Only request, protocol and message are checked, because getClass throws
      // NullPointerException on null; the other arguments are stored as given.
      request.getClass();
      protocol.getClass();
      message.getClass();
      this.request = request;
      this.protocol = protocol;
      this.message = message;
      this.code = code;
      this.handshake = handshake;
      this.headers = headers;
      this.body = body;
      this.networkResponse = networkResponse;
      this.cacheResponse = cacheResponse;
      this.priorResponse = priorResponse;
      this.sentRequestAtMillis = sentRequestAtMillis;
      this.receivedResponseAtMillis = receivedResponseAtMillis;
      this.exchange = exchange;
   }

   public static String header(Response response, String name) {
      response.getClass();
      name.getClass();
      // A null from headers.e is passed back as null, so callers must handle a missing header.
      String value = response.headers.e(name);
      return value == null ? null : value;
   }

   @Override
   public final void close() {
      // A response without a body cannot be closed; that case is handed to ThrowHelper with an
      // explanatory message.
      if (this.body != null) {
         this.body.close();
      } else {
         ThrowHelper.throwIllegalStateMsg("response is not eligible for a body and must not be closed");
      }
   }

   public final at cacheControl() {
      at cachedCacheControl = this.cachedCacheControl;
      if (cachedCacheControl == null) {
         at empty = at.n;
         // The value is parsed from the headers once and stored; later calls return it without
         // parsing again.
         cachedCacheControl = tg1.I(this.headers);
         this.cachedCacheControl = cachedCacheControl;
      }

      return cachedCacheControl;
   }

   public final boolean isSuccessful() {
      // Covers codes 200 through 299: 204 gives true, while 199 and 300 give false.
      return 200 <= this.code && this.code < 300;
   }

   public final cs3 newBuilder() {
      cs3 builder = new cs3(0);
      builder.a = this.request;
      builder.b = this.protocol;
      builder.c = this.code;
      builder.d = this.message;
      builder.e = this.handshake;
      builder.f = this.headers.g();
      // The same body object is passed on, so this response and the built one refer to one body.
      builder.g = this.body;
      builder.h = this.networkResponse;
      builder.i = this.cacheResponse;
      builder.j = this.priorResponse;
      builder.k = this.sentRequestAtMillis;
      builder.l = this.receivedResponseAtMillis;
      builder.m = this.exchange;
      return builder;
   }

   @Override
   public final String toString() {
      return "Response{protocol=" + this.protocol + ", code=" + this.code + ", message=" + this.message + ", url=" + this.request.a + '}';
   }
}

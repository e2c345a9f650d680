/*
 * Callback contract for a session: events, errors, completion, and results with a status.
 */
package unnamed;

public interface SessionListener {
   void handleEvent(SessionEvent event);

   void handleError(ImageLoaderHelper helper);

   void handleComplete();

   void handleResult(SessionResult result, SessionStatus status, SessionEvent event);
}

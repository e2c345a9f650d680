/*
 * Performs one operation on a MediaPlayerProxy, chosen by the action given at construction: create
 * and wire a player, start it, post a handler message, release the handler, or pause. The proxy's
 * player, handler, state and weak listener list are reached through its static accessors, and
 * exceptions from player calls are caught and dropped, so a failing step leaves the later state
 * updates undone.
 */
package unnamed;

import com.bytedance.sdk.component.OY.Lxb.Lxb;
import com.bytedance.sdk.component.utils.aH;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class AudioTaskRunnable implements Runnable {
   public final int action;
   public final MediaPlayerProxy player;

   public AudioTaskRunnable(MediaPlayerProxy player, int action) {
      this.action = action;
      this.player = player;
   }

   @Override
   public final void run() {
      int action = this.action;
      MediaPlayerProxy proxy = this.player;
      switch(action) {
      case 0:
         // A player is created only when none exists, so repeat runs keep the current one.
         if (MediaPlayerProxy.getPlayer(proxy) == null) {
            try {
               MediaPlayerProxy.setPlayer(proxy, new AndroidMediaPlayer());
            } catch (Throwable e) {
               e.getMessage();
            }

            // If construction threw, the player is still null and wiring is skipped.
            if (MediaPlayerProxy.getPlayer(proxy) != null) {
               MediaPlayerProxy.getPlayer(proxy);
               // The proxy then becomes every listener of the player, so all player callbacks
               // reach it.
               MediaPlayerProxy.setPlayerTag(proxy, "0");
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).preparedListener = proxy;
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).completionListener = proxy;
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).errorListener = proxy;
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).bufferingListener = proxy;
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).seekCompleteListener = proxy;
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).infoListener = proxy;
               ((BaseMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).videoSizeListener = proxy;

               // A failure to disable looping is ignored and still lets the player be marked not
               // released.
               try {
                  ((AndroidMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).mediaPlayer.setLooping(false);
               } catch (Throwable e) {
               }

               MediaPlayerProxy.setPlayerReleased(proxy, false);
               return;
            }

            return;
         }

         return;
      case 1:
         if (!proxy.isReady() || MediaPlayerProxy.getPlayer(proxy) == null) {
            return;
         }

         try {
            ((AndroidMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).mediaPlayer.start();
            // Listeners are weak references; null or cleared entries are skipped when sending
            // onStarted.
            Iterator iterator = MediaPlayerProxy.getListeners(proxy).iterator();

            while(iterator.hasNext()) {
               Reference reference = (WeakReference)iterator.next();
               if (reference != null && reference.get() != null) {
                  ((PlayerStateListener)reference.get()).onStarted(proxy);
               }
            }

            // Reached only if start and every notification succeeded; any exception leaves the
            // state unchanged.
            MediaPlayerProxy.setState(proxy, 206);
            return;
         } catch (Throwable e) {
            e.getMessage();
            return;
         }
      case 2:
         // Actions 2 and 3 both post message 101, action 4 posts 104, and each does nothing
         // without a handler.
         if (MediaPlayerProxy.getHandler(proxy) != null) {
            MediaPlayerProxy.getHandler(proxy).sendEmptyMessage(101);
            return;
         }
         break;
      case 3:
         if (MediaPlayerProxy.getHandler(proxy) != null) {
            MediaPlayerProxy.getHandler(proxy).sendEmptyMessage(101);
         }
         break;
      case 4:
         if (MediaPlayerProxy.getHandler(proxy) != null) {
            MediaPlayerProxy.getHandler(proxy).sendEmptyMessage(104);
         }
         break;
      case 5:
         // The handler is cleared only when it has a looper and the Lxb call returns normally.
         if (MediaPlayerProxy.getHandler(proxy) != null && MediaPlayerProxy.getHandler(proxy).getLooper() != null) {
            try {
               Lxb.Lxb().Lxb(MediaPlayerProxy.getHandler(proxy));
               MediaPlayerProxy.setHandler(proxy, (aH)null);
               return;
            } catch (Throwable e) {
            }
         }
         break;
      // Any other action pauses, then records state 207 and not playing; a null player or a
      // failing pause skips both.
      default:
         try {
            ((AndroidMediaPlayer)MediaPlayerProxy.getPlayer(proxy)).mediaPlayer.pause();
            MediaPlayerProxy.setState(proxy, 207);
            MediaPlayerProxy.setPlaying(proxy, false);
         } catch (Throwable e) {
         }
      }

   }
}

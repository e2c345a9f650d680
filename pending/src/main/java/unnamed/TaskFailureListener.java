/*
 * Connects a failed Google Play Services task to FirebaseTaskManager's listening flow. It captures
 * the database reference, manager, handler, task state, callbacks and polling runnable at
 * construction, and onFailure hands all of them plus the exception to
 * FirebaseTaskManager.onListenFailure. It holds no logic of its own, so the reaction to a failed
 * listen is decided entirely in that static method.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DatabaseReference;
import com.belrivio.me.util.FirebaseTaskManager;
import com.belrivio.me.util.FirebaseTaskManager$listenToTaskUpdates$pollingRunnable$1;

public final class TaskFailureListener implements OnFailureListener {
   public final NoArgFunction pollingCallback;
   public final BooleanCallback successHandler;
   public final BooleanCallback completionHandler;
   public final TaskStateRef taskState;
   public final Language progressListener;
   public final Handler handler;
   public final DatabaseReference databaseRef;
   public final FirebaseTaskManager$listenToTaskUpdates$pollingRunnable$1 pollingRunnable;
   public final FirebaseTaskManager taskManager;

   /**
    * Takes nine collaborators and checks none for null, so a null is only noticed inside
    * onListenFailure when a failure arrives.
    */
   public TaskFailureListener(NoArgFunction pollingCallback, BooleanCallback successHandler, BooleanCallback completionHandler, TaskStateRef taskState, Language progressListener, Handler handler, DatabaseReference databaseRef, FirebaseTaskManager$listenToTaskUpdates$pollingRunnable$1 pollingRunnable, FirebaseTaskManager taskManager) {
      this.databaseRef = databaseRef;
      this.taskManager = taskManager;
      this.handler = handler;
      this.taskState = taskState;
      this.successHandler = successHandler;
      this.progressListener = progressListener;
      this.completionHandler = completionHandler;
      this.pollingRunnable = pollingRunnable;
      this.pollingCallback = pollingCallback;
   }

   @Override
   public final void onFailure(Exception exception) {
      // Fields are passed in the order onListenFailure declares, which differs from the
      // constructor's parameter order, so match arguments by name when editing.
      DatabaseReference ref = this.databaseRef;
      FirebaseTaskManager manager = this.taskManager;
      Handler taskHandler = this.handler;
      TaskStateRef state = this.taskState;
      BooleanCallback onSuccess = this.successHandler;
      Language onProgress = this.progressListener;
      BooleanCallback onComplete = this.completionHandler;
      FirebaseTaskManager$listenToTaskUpdates$pollingRunnable$1 runnable = this.pollingRunnable;
      NoArgFunction polling = this.pollingCallback;
      FirebaseTaskManager.onListenFailure(ref, manager, taskHandler, state, onSuccess, onProgress, onComplete, runnable, polling, exception);
   }
}

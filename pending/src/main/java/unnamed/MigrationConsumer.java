/*
 * Adapts two static helpers of SQLiteOverlayMigrationManager to Consumer, picked by mode: mode 0
 * hands a Boolean[] target and the cursor to c, and every other mode hands a HashSet target to b.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.util.Consumer;

import java.util.HashSet;

public final class MigrationConsumer implements Consumer {
   public final int mode;
   public final Object target;

   public MigrationConsumer(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void accept(Object cursor) {
      int mode = this.mode;
      Object target = this.target;
      switch(mode) {
      case 0:
         // The argument is cast to Cursor and target to the type this mode expects, so a mismatch
         // throws ClassCastException.
         SQLiteOverlayMigrationManager.c((Boolean[])target, (Cursor)cursor);
         return;
      default:
         SQLiteOverlayMigrationManager.b((HashSet)target, (Cursor)cursor);
      }
   }
}

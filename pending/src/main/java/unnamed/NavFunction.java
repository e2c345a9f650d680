/*
 * Packs twelve one-argument functions into one class: each static instance fixes a kind, and
 * invoke switches on it to unwrap contexts, climb navigation nodes and views, format map entries,
 * or supply fresh values. Where no result applies, invoke returns null rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.navigation.R;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class NavFunction extends ArityFunction implements BooleanCallback {
   public static final NavFunction baseContextUnwrapper = new NavFunction(1, 0);
   public static final NavFunction castToNavHost = new NavFunction(1, 1);
   public static final NavFunction entryToString = new NavFunction(1, 2);
   public static final NavFunction parentContextUnwrapper = new NavFunction(1, 3);
   public static final NavFunction activeChildGetter = new NavFunction(1, 4);
   public static final NavFunction matchingChildGetter = new NavFunction(1, 5);
   public static final NavFunction childGetter = new NavFunction(1, 6);
   public static final NavFunction resolvedChildGetter = new NavFunction(1, 7);
   public static final NavFunction viewParentGetter = new NavFunction(1, 8);
   public static final NavFunction navControllerTagGetter = new NavFunction(1, 9);
   public static final NavFunction emptyListProvider = new NavFunction(1, 10);
   public static final NavFunction newInstanceProvider = new NavFunction(1, 11);
   public final int kind;

   public NavFunction(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      Object result = null;
      switch(kind) {
      // Unwraps one ContextWrapper layer; any other Context gives null. Kind 3 does the same.
      case 0: {
         Context context = (Context)value;
         context.getClass();
         return context instanceof ContextWrapper ? ((ContextWrapper)context).getBaseContext() : result;
      }
      // No null check here: a null or non-Dispatcher element gives null.
      case 1: {
         ContextElement element = (ContextElement)value;
         return element instanceof Dispatcher ? (Dispatcher)element : result;
      }
      case 2: {
         Map.Entry entry = (Map.Entry)value;
         entry.getClass();
         // Keys must be PreferenceKey; key name "theme" with value 2 yields "  theme = 2".
         return "  " + ((PreferenceKey)entry.getKey()).name + " = " + entry.getValue();
      }
      case 3: {
         Context context = (Context)value;
         context.getClass();
         return context instanceof ContextWrapper ? ((ContextWrapper)context).getBaseContext() : result;
      }
      // The parent is returned only when its startId equals this node's id, e.g. id 7 under
      // startId 7, not under startId 3; kind 5 is identical.
      case 4: {
         NavNode node = (NavNode)value;
         node.getClass();
         NavNodeGroup parent = node.parent;
         return parent != null && parent.startId == node.id ? parent : result;
      }
      case 5: {
         NavNode node = (NavNode)value;
         node.getClass();
         NavNodeGroup parent = node.parent;
         return parent != null && parent.startId == node.id ? parent : result;
      }
      case 6: {
         NavNode node = (NavNode)value;
         node.getClass();
         // Null for a node with no parent.
         return node.parent;
      }
      case 7: {
         NavNode node = (NavNode)value;
         node.getClass();
         // Only a group has a start node, found with findNode(startId, true); other nodes give
         // null.
         if (node instanceof NavNodeGroup) {
            NavNodeGroup group = (NavNodeGroup)node;
            result = group.findNode(group.startId, true);
         }

         return result;
      }
      case 8: {
         View view = (View)value;
         view.getClass();
         ViewParent parent = view.getParent();
         // A root view, or one under a non-View parent such as the view root, gives null.
         return parent instanceof View ? (View)parent : result;
      }
      case 9: {
         View view = (View)value;
         view.getClass();
         Object tag = view.getTag(R.id.nav_controller_view_tag);
         // The tag may hold the controller itself or a WeakReference to it; a cleared reference or
         // missing tag gives null.
         if (tag instanceof WeakReference) {
            result = (NavigationController)((WeakReference)tag).get();
         } else if (tag instanceof NavigationController) {
            result = (NavigationController)tag;
         }

         return result;
      }
      // The context is only null-checked; the shared empty list is returned.
      case 10: {
         ((Context)value).getClass();
         return EmptyItems.INSTANCE;
      }
      // Every other kind, 11 included, returns a new MutableStore per call.
      default: {
         ((CreationScope)value).getClass();
         return new MutableStore();
      }
      }
   }
}

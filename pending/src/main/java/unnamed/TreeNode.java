/*
 * Holds an element with its child elements and a tag. When the tag is non-null, the constructor
 * also builds a normalized copy in parent, with the element and each child normalized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeNode {
   public final NodeElement element;
   public final List children;
   public final String tag;
   public final TreeNode parent;

   public TreeNode(NodeElement element, List children, String tag) {
      this.element = element;
      this.children = children;
      this.tag = tag;
      TreeNode normalizedNode = null;
      if (tag != null) {
         NodeElement normalizedElement = null;
         if (element != null) {
            normalizedElement = element.normalize();
         }

         // Null children stay null in the copy, so its positions line up with children.
         Iterable items = (Iterable)children;
         ArrayList normalizedChildren = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            NodeElement child = (NodeElement)iterator.next();
            NodeElement normalizedChild;
            if (child != null) {
               normalizedChild = child.normalize();
            } else {
               normalizedChild = null;
            }

            normalizedChildren.add(normalizedChild);
         }

         // The copy gets a null tag, so its own parent is null and the construction goes only one
         // level deep.
         normalizedNode = new TreeNode(normalizedElement, normalizedChildren, (String)null);
      }

      this.parent = normalizedNode;
   }
}

/*
 * Renders a type declaration's name in a style chosen by mode. Mode 0 renders the qualified name
 * through the renderer. Mode 1 joins the declaration's own name with the names of its enclosing
 * classes. Any other mode builds a dotted name by recursing from the package down through the
 * enclosing classes. In modes 0 and 1 a type parameter is rendered by its plain name only.
 */
package unnamed;

import java.util.ArrayList;

public final class RenderMode2 {
  public static final RenderMode2 RENDER_DEFAULT;
  public static final RenderMode2 RENDER_QUALIFIED;
  public static final RenderMode2 RENDER_SIMPLE;
  public final int mode;
  
  static {
    RENDER_QUALIFIED = new RenderMode2(0);
    RENDER_SIMPLE = new RenderMode2(1);
    RENDER_DEFAULT = new RenderMode2(2);
  }

  public RenderMode2(int modeType) {
    mode = modeType;
  }

  
  public final String render(final TypeWithBounds declaration, final NameRenderer renderer) {
    String result;
    switch (this.mode) {
      case 0: {
        if (declaration instanceof TypeParam) {
          final StringUtils name = ((TypeParam)declaration).getName();
          // Calling getClass() here only forces a NullPointerException when the name is null; the
          // same applies to the later getClass() calls.
          name.getClass();
          final String renderedName = renderer.renderName(name, false);
          result = renderedName;
        } else {
          final QualifiedName qualifiedName = DeclarationUtils.qualifiedNameOf(declaration);
          qualifiedName.getClass();
          result = renderer.renderQualified(NameFormatter.join(QualifiedName.segments(qualifiedName)));
        }
        break;
      }


      case 1: {
        if (declaration instanceof TypeParam) {
          final StringUtils name2 = ((TypeParam)declaration).getName();
          name2.getClass();
          final String renderedName2 = renderer.renderName(name2, false);
          result = renderedName2;
        } else {
          final ArrayList names = new ArrayList();
          // The loop collects names from the declaration outward until it reaches a parent that is
          // not a class, and that parent is not included. For Inner nested in Outer inside a
          // package, names is [Inner, Outer], and reversing it joins them as Outer then Inner.
          DeclarationNode current = declaration;
          do {
            final StringUtils currentName = current.getName();
            names.add(currentName);
            current = current.getParent();
          } while (current instanceof ClassNode);
          result = NameFormatter.join(new ReversedView(names));
        }
        break;
      }


      default: {
        final String qualifiedName = getQualifiedName(declaration);
        result = qualifiedName;
        break;
      }
    }
    return result;
  }
  
  /**
   * The method recurses through enclosing classes. If the package renders as p, Outer gives
   * p.Outer and Inner nested in Outer gives p.Outer.Inner. A type parameter returns its short
   * name.
   */
  public static String getQualifiedName(final TypeWithBounds declaration) {
    final StringUtils tmpName = declaration.getName();
    tmpName.getClass();
    final String shortName = CoroutineBuilders.renderName(tmpName);
    
    if (!(declaration instanceof TypeParam)) {
      String maybeQualifiedParentName = null;
      final DeclarationNode parent = declaration.getParent();
      parent.getClass();
      
      if (parent instanceof ClassNode) {
        maybeQualifiedParentName = getQualifiedName((TypeWithBounds)parent);
      } else {
        if (parent instanceof PackageNode) {
          maybeQualifiedParentName = CoroutineBuilders.renderQualified(((PackageNodeImpl) (PackageNode)parent).qualifiedName.value);
        }
      }
      
      if (maybeQualifiedParentName != null) {
        // An empty package name, or a parent that is neither a class nor a package, leaves just
        // the short name with no leading dot.
        if (!maybeQualifiedParentName.equals(""))  {
          final StringBuilder qualifiedParentName = new StringBuilder(maybeQualifiedParentName);
          qualifiedParentName.append('.');
          qualifiedParentName.append(shortName);
          return qualifiedParentName.toString();
        }
      }
    }
    return shortName;
  }
}

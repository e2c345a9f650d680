/*
 * Declares findJavaDeclaration, which yields a java.lang.reflect GenericDeclaration.
 */
package unnamed;

import java.lang.reflect.GenericDeclaration;

public interface JavaDeclarable {
    GenericDeclaration findJavaDeclaration();
}

/*
 * Lets implementers expose their type parameters as a raw List.
 */
package unnamed;

import java.util.List;

public interface TypeParametersOwner
{
    List getTypeParameters();
}

/*
 * Contract for loading a value, possibly with IOException, and releasing it.
 */
package unnamed;

import java.io.IOException;

public interface Source {
    void release();

    Object load() throws IOException;
}

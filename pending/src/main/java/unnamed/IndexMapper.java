/*
 * Contract for a disposable index source that maps one int index to another.
 */
package unnamed;

public interface IndexMapper extends Disposable, IndexSource {
    int mapIndex(int index);
}

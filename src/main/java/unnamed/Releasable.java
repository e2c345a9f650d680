/*
 * Declares a single close method that throws no checked exception; implementations decide what it
 * releases.
 */
package unnamed;

/**
 * 表示对象需要显式释放
 */
public interface Releasable {

    public abstract void close();

}

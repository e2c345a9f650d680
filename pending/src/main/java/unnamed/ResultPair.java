/*
 * A pair held in final fields; the constructor takes the Secondary argument before the Primary
 * one.
 */
package unnamed;

public final class ResultPair {
    public final Secondary second;
    public final Primary first;

    public ResultPair(Secondary second, Primary first) {
        this.second = second;
        this.first = first;
    }
}

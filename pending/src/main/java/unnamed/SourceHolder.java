/*
 * Wraps one SourceData reference, which is set once at construction and exposed as a final field.
 */
package unnamed;

/**
 * 持有一个 SourceData 实例。
 */
public final class SourceHolder {
  public final SourceData source;
  
  public SourceHolder(final SourceData s) {
    this.source = s;
  }
}

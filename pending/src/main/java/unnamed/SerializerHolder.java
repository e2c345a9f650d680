/*
 * Returns the shared DataSerializer instance as its Serializer on every call.
 */
package unnamed;

public final class SerializerHolder {
  public final Serializer serializer() {
    return DataSerializer.INSTANCE;
  }
}

/*
 * Descriptor node with type bounds, a dispatch receiver and a nullable copy of itself.
 */
package unnamed;

public interface TypeWithBounds extends DescriptorNode {
    TypeBounds getBounds();

    DispatchReceiver getDispatchReceiver();

    TypeWithBounds makeNullable();
}

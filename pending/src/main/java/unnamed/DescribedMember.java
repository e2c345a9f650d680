/*
 * Joins TypeConstructorKey and MemberBase and adds access to a member's TypeArgument descriptor.
 */
package unnamed;

public interface DescribedMember extends TypeConstructorKey, MemberBase {

    TypeArgument getDescriptor();
}

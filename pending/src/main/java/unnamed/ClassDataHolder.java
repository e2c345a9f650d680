/*
 * Immutable value that groups a name resolver, a class proto, a metadata version and a source
 * element, with equality, hashing and text form built from all four fields. Two holders are equal
 * only when every field matches, so the holder can serve as a map key or set member.
 */
package unnamed;

public final class ClassDataHolder {
    public final NameResolver nameResolver;
    public final ClassProto classProto;
    public final MetadataVersion metadataVersion;
    public final SourceElement sourceElement;

    public ClassDataHolder(NameResolver nameResolver, ClassProto classProto, MetadataVersion metadataVersion, SourceElement sourceElement) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.sourceElement = sourceElement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ClassDataHolder)) {
                return false;
            }
            ClassDataHolder classDataHolder = (ClassDataHolder) obj;
            if (!Intrinsics.areEqual(this.nameResolver, classDataHolder.nameResolver) || !Intrinsics.areEqual(this.classProto, classDataHolder.classProto) || !this.metadataVersion.equals(classDataHolder.metadataVersion) || !Intrinsics.areEqual(this.sourceElement, classDataHolder.sourceElement)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination in field order, ((nameResolver*31 + classProto)*31 +
        // metadataVersion)*31 + sourceElement, so every field must be non-null or hashing throws.
        return this.sourceElement.hashCode() + ((this.metadataVersion.hashCode() + ((this.classProto.hashCode() + (this.nameResolver.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ClassData(nameResolver=" + this.nameResolver + ", classProto=" + this.classProto + ", metadataVersion=" + this.metadataVersion + ", sourceElement=" + this.sourceElement + ")";
    }
}

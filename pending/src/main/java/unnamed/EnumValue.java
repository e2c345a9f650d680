/*
 * Holds one enum constant named by two strings, its type and constant name; equality, hashing and
 * the text form all use both, e.g. "EnumValue(Color.RED)".
 */
package unnamed;

public final class EnumValue extends KClassValueBase {
    public final String enumType;

    public final String constant;

    public EnumValue(String enumType, String constant) {
        super();
        this.enumType = enumType;
        this.constant = constant;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnumValue)) {
            return false;
        }
        EnumValue enumValue = (EnumValue) obj;
        return Intrinsics.areEqual(this.enumType, enumValue.enumType) && Intrinsics.areEqual(this.constant, enumValue.constant);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Both fields must be non-null here, unlike in equals; e.g. type hash 2 and constant hash
        // 5 give 5 + 2 * 31 = 67.
        return this.constant.hashCode() + (this.enumType.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("EnumValue(").append(this.enumType).append('.'), this.constant, ')');
    }
}

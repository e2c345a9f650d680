/*
 * Getter reference for the outerClassId property of ClassId; the one shared instance reads it by
 * casting its argument to ClassId and calling getOuterClassId.
 */
package unnamed;

public final class OuterClassIdPropertyReference extends PropertyGetterReference {
    public static final OuterClassIdPropertyReference instance = new OuterClassIdPropertyReference(ClassId.class, "outerClassId", "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;", 0);

    @Override
    public final Object get(Object obj) {
        return ((ClassId) obj).getOuterClassId();
    }

    public OuterClassIdPropertyReference(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }
}

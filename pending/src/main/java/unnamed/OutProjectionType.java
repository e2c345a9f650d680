/*
 * Type argument that wraps a type parameter's default type, reports out variance, answers true to
 * isStarProjection, and returns itself from refine whatever the context.
 */
package unnamed;

public final class OutProjectionType extends TypeArgument {
    public final PlainType typeParameter;


    public OutProjectionType(TypeParamInfo parameter) {
        PlainType p = parameter.defaultType();
        this.typeParameter = p;
    }

    @Override
    public final ProjectionKind getProjectionKind() {
        return ProjectionKind.OUT_VARIANCE;
    }

    @Override
    public final TypeModel getType() {
        return this.typeParameter;
    }

    @Override
    public final boolean isStarProjection() {
        return true;
    }

    @Override
    public final TypeArgument refine(RefinerContext context) {
        return this;
    }
}

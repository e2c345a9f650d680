/*
 * Answers modifier, visibility and default-value queries from two abstract sources:
 * getFunctionFlags supplies external and inline, and getProtoData supplies visibility and the
 * default value. Infix, operator and suspend always report false, but they still call
 * getFunctionFlags first. The source element is always null.
 */
package unnamed;

public abstract class DescriptorBase extends CallableBase implements Writable, Readable {
    public DescriptorBase() {
        super(DefaultImpls.DEFAULT);
    }

    @Override
    public final boolean isExternal() {
        return getFunctionFlags().external;
    }

    @Override
    public final boolean isInfix() {
        // The call is kept, so any side effects or exceptions of getFunctionFlags still happen
        // even though the answer is fixed at false.
        getFunctionFlags();
        return false;
    }

    @Override
    public final boolean isInline() {
        return getFunctionFlags().inline;
    }

    @Override
    public final boolean isOperator() {
        getFunctionFlags();
        return false;
    }

    @Override
    public final boolean isSuspend() {
        getFunctionFlags();
        return false;
    }

    @Override
    public final SourceElement getSourceElement() {
        return null;
    }

    @Override
    public final Visibility getVisibility() {
        return getProtoData().visibility;
    }

    @Override
    public final Object getDefaultValue() {
        return getProtoData().defaultValue;
    }

    public abstract FunctionFlags getFunctionFlags();

    public abstract PropertyBase getProtoData();
}

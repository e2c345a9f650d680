/*
 * Provides two shared checks on a function's parameters, chosen by `kind`: one requires the second
 * parameter's type to accept a star-projected property type, and the other rejects any parameter
 * that has a default value or is varargs. Each check comes with a fixed description, and both
 * kinds build their message through the same helper.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ParameterChecker implements Checker {
	public static final ParameterChecker PROPERTY_CHECKER = new ParameterChecker(0);
	public static final ParameterChecker VARARGS_CHECKER = new ParameterChecker(1);

	public final int kind;

	public ParameterChecker(int kind) {
		this.kind = kind;
	}

	@Override
	public String renderMessage(FunctionDescriptor functionDescriptor) {
		switch (kind) {
			case 0:
				return CheckerHelper.messageFor(this, functionDescriptor);
			default:
				return CheckerHelper.messageFor(this, functionDescriptor);
		}
	}

	@Override
	public boolean check(FunctionDescriptor functionDescriptor) {
		switch (kind) {
			case 0:
		        // Assumes the function has at least two parameters; with fewer, `get(1)` throws.
		        ValueParameter valueParameter = (ValueParameter) functionDescriptor.getValueParameters().get(1);
		        Descriptor2 module = Lookup.getModule(valueParameter);
		        ClassSymbol property = Resolver.findClass(module, Names.K_PROPERTY);
		        ResolvedType propertyType;
		        if (property == null) {
		            propertyType = null;
		        } else {
		            Types attributes = Types.EMPTY;
		            List typeParameters = property.getTypeConstructor().getParameters();
		            // `single` requires the property class to have exactly one type parameter,
		            // which is projected as `*`.
		            TypeParameter typeParameter = (TypeParameter) CollectionsKt.single(typeParameters);
		            propertyType = TypeFactory.createType(attributes, property, ListFactory.listOf(new StarProjection(typeParameter)));
		        }
		        // If the property class cannot be resolved from the parameter's module, the check
		        // fails.
		        if (propertyType != null) {
		            Type type = valueParameter.getType();
		            // Passes when the property type is a subtype of the parameter's type with its
		            // nullability removed, so a nullable supertype also passes.
		            return Types2.isSubtype(propertyType, Nullability.withNullability(type, false));
		        }
				return false;
			default:
		        List valueParameters = functionDescriptor.getValueParameters();
		        Iterable iterable = valueParameters;
		        // An empty parameter list skips the loop and passes.
		        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
		            for (ValueParameter valueParameter2 : (Iterable<ValueParameter>) iterable) {
		                // Stops at the first parameter with a default value or a vararg element
		                // type.
		                if (Ids.hasDefaultValue(valueParameter2)) {
		                    return false;
		                }
		                if (valueParameter2.varargElementType != null) {
		                    return false;
		                }
		            }
		        }
				return true;
		}
	}

	@Override
	public final String getDescription() {
		switch (kind) {
			case 0:
				return "second parameter must be of type KProperty<*> or its supertype";
			default:
				return "should not have varargs or parameters with default values";
		}
	}
}

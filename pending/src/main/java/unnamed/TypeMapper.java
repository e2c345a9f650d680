/*
 * A single-method function object whose behaviour is chosen by its kind number: each shared KIND_n
 * instance is built with n, and invoke switches on it to map a type, descriptor, name or string to
 * another value. Most branches start by calling getClass() on the input, which throws
 * NullPointerException for null input before any other work. Kinds of 29 and above, and negative
 * kinds, all take the default branch.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class TypeMapper implements BooleanCallback {
   /**
    * Thirty shared instances, one for each kind from 0 to 29, so callers reuse them instead of
    * building new mappers.
    */
   public static final TypeMapper KIND_0 = new TypeMapper(0);
   public static final TypeMapper KIND_1 = new TypeMapper(1);
   public static final TypeMapper KIND_2 = new TypeMapper(2);
   public static final TypeMapper KIND_3 = new TypeMapper(3);
   public static final TypeMapper KIND_4 = new TypeMapper(4);
   public static final TypeMapper KIND_5 = new TypeMapper(5);
   public static final TypeMapper KIND_6 = new TypeMapper(6);
   public static final TypeMapper KIND_7 = new TypeMapper(7);
   public static final TypeMapper KIND_8 = new TypeMapper(8);
   public static final TypeMapper KIND_9 = new TypeMapper(9);
   public static final TypeMapper KIND_10 = new TypeMapper(10);
   public static final TypeMapper KIND_11 = new TypeMapper(11);
   public static final TypeMapper KIND_12 = new TypeMapper(12);
   public static final TypeMapper KIND_13 = new TypeMapper(13);
   public static final TypeMapper KIND_14 = new TypeMapper(14);
   public static final TypeMapper KIND_15 = new TypeMapper(15);
   public static final TypeMapper KIND_16 = new TypeMapper(16);
   public static final TypeMapper KIND_17 = new TypeMapper(17);
   public static final TypeMapper KIND_18 = new TypeMapper(18);
   public static final TypeMapper KIND_19 = new TypeMapper(19);
   public static final TypeMapper KIND_20 = new TypeMapper(20);
   public static final TypeMapper KIND_21 = new TypeMapper(21);
   public static final TypeMapper KIND_22 = new TypeMapper(22);
   public static final TypeMapper KIND_23 = new TypeMapper(23);
   public static final TypeMapper KIND_24 = new TypeMapper(24);
   public static final TypeMapper KIND_25 = new TypeMapper(25);
   public static final TypeMapper KIND_26 = new TypeMapper(26);
   public static final TypeMapper KIND_27 = new TypeMapper(27);
   public static final TypeMapper KIND_28 = new TypeMapper(28);
   public static final TypeMapper KIND_29 = new TypeMapper(29);

   @Override
   public final Object invoke(Object input) {
      switch (kind) {
         case 0: {
            TypeElement element = (TypeElement) input;
            element.getClass();
            return ((TypeElementImpl) element).value;
         }
         case 1: {
            // Labels the text, so "List" becomes "(raw) List".
            String text = (String) input;
            text.getClass();
            StringBuilder sb = new StringBuilder("(raw) ");
            return sb.append(text).toString();
         }
         case 2: {
            ParameterizedType type = (ParameterizedType) input;
            List empty = TypeUtils.EMPTY;
            type.getClass();
            // Only a parameterized owner is returned; a plain class owner, or no owner at all,
            // gives null.
            Type ownerType = type.getOwnerType();
            return ownerType instanceof ParameterizedType ? (ParameterizedType) ownerType : null;
         }
         case 3: {
            ParameterizedType type = (ParameterizedType) input;
            List empty = TypeUtils.EMPTY;
            type.getClass();
            // The type arguments as a list in declaration order, e.g. [String, Integer] for
            // Map<String, Integer>.
            Type[] arguments = type.getActualTypeArguments();
            arguments.getClass();
            return ArrayUtilsKt.asList(arguments);
         }
         case 4:
            // True for anonymous classes, whose simple name is empty.
            return ((Class) input).getSimpleName().length() == 0;
         case 5: {
            String simpleName = ((Class) input).getSimpleName();
            // A simple name that fails Name.isValidIdentifier yields null rather than a Name.
            if (!Name.isValidIdentifier(simpleName)) {
               simpleName = null;
            }

            return simpleName != null ? Name.identifier(simpleName) : null;
         }
         case 6: {
            ParameterDescriptor parameter = (ParameterDescriptor) input;
            parameter.getClass();
            String name = parameter.getName();
            // Renders "name: type", using "_" when the parameter has no name, e.g. "count: Int" or
            // "_: String".
            StringBuilder sb = new StringBuilder(name == null ? "_" : name);
            sb.append(": ");
            sb.append(parameter.getType());
            return sb.toString();
         }
         case 7: {
            ParameterDescriptor parameter = (ParameterDescriptor) input;
            parameter.getClass();
            // Kinds 7 and 8 do the same mapping, with the flag false.
            return TypeMapping.mapType(parameter.getType(), false);
         }
         case 8: {
            ParameterDescriptor parameter = (ParameterDescriptor) input;
            parameter.getClass();
            return TypeMapping.mapType(parameter.getType(), false);
         }
         case 9: {
            Name name = (Name) input;
            name.getClass();
            return CoroutineBuilders.render(name);
         }
         case 10: {
            String text = (String) input;
            text.getClass();
            return text;
         }
         case 11: {
            TypeContext context = (TypeContext) input;
            BooleanTypeMapper mapper = BooleanTypeMapper.INSTANCE;
            context.getClass();
            // Kinds 11 to 13 ask the context for the boolean, int and void type respectively.
            return context.mapPrimitive(PrimitiveType.BOOLEAN);
         }
         case 12: {
            TypeContext context = (TypeContext) input;
            IntTypeMapper mapper = IntTypeMapper.INSTANCE;
            context.getClass();
            return context.mapPrimitive(PrimitiveType.INT);
         }
         case 13: {
            TypeContext context = (TypeContext) input;
            VoidTypeMapper mapper = VoidTypeMapper.INSTANCE;
            context.getClass();
            return context.mapVoid();
         }
         case 14: {
            Class type = (Class) input;
            type.getClass();
            // Kinds 14 and 15 both canonicalize the class.
            return TypeUtils.canonicalize(type);
         }
         case 15: {
            Class type = (Class) input;
            type.getClass();
            return TypeUtils.canonicalize(type);
         }
         case 16: {
            String text = (String) input;
            text.getClass();
            // Strings of zero or one character, such as "I", are returned unchanged; longer ones
            // go through wrapName with ';' and "L".
            return text.length() > 1 ? ErrorLogger2.wrapName(';', "L", text) : text;
         }
         case 17: {
            ClassDescriptor callable = (FunctionDescriptor) input;
            callable.getClass();
            // Returns the type behind the descriptor's type reference, whereas kind 18 returns the
            // return type.
            TypeReference typeRef = callable.getTypeRef();
            typeRef.getClass();
            return typeRef.getType();
         }
         case 18: {
            ClassDescriptor callable = (FunctionDescriptor) input;
            callable.getClass();
            KotlinType returnType = callable.getReturnType();
            returnType.getClass();
            return returnType;
         }
         case 19: {
            DeclarationHolder holder = (DeclarationHolder) input;
            holder.getClass();
            return holder instanceof ClassDeclaration;
         }
         case 20: {
            Descriptor declaration = ((DeclarationHolder) input).getContainer().getDeclaration();
            // No declaration gives false; otherwise both its short name and its full name must
            // match the two values taken from StandardNames.fqName.
            if (declaration == null) {
               return Boolean.FALSE;
            }

            Name name = declaration.getName();
            QualifiedName fqName = StandardNames.fqName;
            return NullCheckUtils.areEqual(name, fqName.parent.get()) && NullCheckUtils.areEqual(DescriptorUtils.getFqName(declaration), fqName);
         }
         case 21: {
            FunctionDescriptor function = (FunctionDescriptor) input;
            function.getClass();
            // Asks whether the class that owns the function is suspendable.
            return CoroutineKt.isSuspendable(DescriptorUtils.getOwnerClass(function));
         }
         case 22: {
            FunctionDescriptor function = (FunctionDescriptor) input;
            function.getClass();
            // reading the field makes sure its class is initialized
            int value = BuiltinOverrideChecks.value;
            TypeDescriptor typeDescriptor = (TypeDescriptor) function;
            // True when the function passes isFunctionType and findFirst locates a match using a
            // FilterFunction built with 6.
            return TypeContext.isFunctionType(typeDescriptor) && DescriptorUtils.findFirst(typeDescriptor, new FilterFunction(typeDescriptor, 6)) != null;
         }
         case 23: {
            FunctionDescriptor function = (FunctionDescriptor) input;
            function.getClass();
            boolean matched = false;
            if (TypeContext.isFunctionType(function)) {
               ParameterKind parameterKind = null;
               // reading the field makes sure its class is initialized
               int value = BuiltinSignatureChecks.value;
               // A parameter kind is assigned only to functions whose name is in
               // SpecialNames.methodNames and that have an overridden match with a non-null
               // internal name.
               if (SpecialNames.methodNames.contains(function.getName())) {
                  FunctionDescriptor overridden = DescriptorUtils.findFirst(function, Predicates.DEFAULT_FILTER);
                  if (overridden != null) {
                     String signature = TypeKey.getInternalName(overridden);
                     if (signature != null) {
                        // Every branch here assigns a kind, so the result is true whenever a
                        // non-null signature is found; the chosen kind itself is not returned.
                        if (SpecialNames.collectionSignatures.contains(signature)) {
                           parameterKind = ParameterKind.ONE_COLLECTION_PARAMETER;
                        } else if ((Nullability) MapsKt.getValue(SpecialNames.defaultValues, signature) == Nullability.NULL) {
                           parameterKind = ParameterKind.OBJECT_PARAMETER_GENERIC;
                        } else {
                           parameterKind = ParameterKind.OBJECT_PARAMETER_NON_GENERIC;
                        }
                     }
                  }
               }

               if (parameterKind != null) {
                  matched = true;
               }
            }

            return matched;
         }
         case 24: {
            TypeDescriptor typeDescriptor = (TypeDescriptor) input;
            typeDescriptor.getClass();
            // Kinds 24 to 26 return the input unchanged after the null check.
            return typeDescriptor;
         }
         case 25: {
            PackageDescriptor packageDescriptor = (PackageDescriptor) input;
            packageDescriptor.getClass();
            return packageDescriptor;
         }
         case 26: {
            ClassDescriptor classDescriptor = (ClassDescriptor) input;
            classDescriptor.getClass();
            return classDescriptor;
         }
         case 27: {
            Descriptor descriptor = (Descriptor) input;
            descriptor.getClass();
            // Kind 27 keeps class descriptors, and kind 28 below keeps anything that is not a
            // constructor.
            return descriptor instanceof ClassDescriptor;
         }
         case 28: {
            Descriptor descriptor = (Descriptor) input;
            descriptor.getClass();
            return !(descriptor instanceof ConstructorDescriptor);
         }
         default: {
            Descriptor descriptor = (Descriptor) input;
            descriptor.getClass();
            // The default branch casts to ClassDescriptor, so any other descriptor throws
            // ClassCastException; the type parameters are wrapped in a LazyIterable built with 1.
            List typeParameters = ((ClassDescriptor) descriptor).getTypeParameters();
            typeParameters.getClass();
            return new LazyIterable((Iterable) typeParameters, 1);
         }
      }
   }

   /**
    * Fixed at construction and read on every invoke call to choose the branch.
    */
   public final int kind;

   public TypeMapper(int kind) {
      this.kind = kind;
   }
}

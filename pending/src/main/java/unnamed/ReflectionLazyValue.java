/*
 * Deferred computation for a reflection layer: each instance holds a kind and a source object, and
 * invoke casts the source to the type that kind expects, then builds or looks up one value, such
 * as a property getter or setter, a Java Type for a return value or parameter, a parameter's
 * annotation list, a member scope or a converted type. One class serves seventeen kinds, so a
 * mismatched kind and source makes the cast fail. Results are recomputed on every invoke, because
 * nothing is stored besides kind and source.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ReflectionLazyValue implements kd1 {
    public final int kind;
    public final Object source;

    /**
     * The middle argument is ignored; only kind and source are kept.
     */
    public ReflectionLazyValue(int kind, Object unused, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        switch (kind) {
            // Kinds 0 to 2 wrap the source in a new getter that matches its property class.
            case 0:
                Property0 property0 = (Property0) source;
                return new Property0Getter(property0);
            case 1:
                Property1 property1 = (Property1) source;
                return new Property1Getter(property1);
            case 2:
                Property2 property2 = (Property2) source;
                return new Property2Getter(property2);
            case 3:
                ReflectFunction function = (ReflectFunction) source;
                // A return type found by findReturnType wins, and the caller's declared return
                // type is the fallback when none is found.
                Type returnType = CoroutineKt.findReturnType(function);
                return returnType == null ? function.caller().getReturnType() : returnType;
            case 4:
                ReflectParameter parameter = (ReflectParameter) source;
                CallableModel callable = parameter.callable;
                // Parameter types come from the caller only for constructors and top-level
                // callables; any other callable goes to failWith, and null is returned if that
                // call returns normally.
                if (callable.container() instanceof ConstructorModel || DescriptorChecks.isTopLevel(callable)) {
                    return (Type) callable.caller().parameterTypes().get(parameter.index);
                }
                BitmapConfigs.failWith(new StringBuilder("Only constructors and top-level callables are supported for now: ").append(callable.container()), callable.getName(), parameter.kind);
                return null;
            case 5:
                return CoroutineBuilders.toJavaType((ReflectTypeHolder) source, true);
            case 6:
                PropertySetterOwner setterOwner = (PropertySetterOwner) source;
                return new PropertySetter(setterOwner);
            case 7:
                ((TypeAliasModel) source).owner.parameters.getClass();
                return null;
            case 8:
                ClassifierModel classifier = (ClassifierModel) ((LazyClassifierHolder) source).provider.invoke();
                return (TypeModel) classifier;
            case 9:
                kd1 supplier = ((LazyListSource) source).supplier;
                // A missing supplier yields null, not an empty list.
                if (supplier != null) {
                    return (List) supplier.invoke();
                }
                return null;
            case 10:
                ParameterModel parameterModel = (ParameterModel) source;
                boolean kotlinOnly = DescriptorChecks.isKotlinOnly(parameterModel.callable());
                // annotations starts as aw0.b and is returned unchanged when no branch below
                // replaces it, for example for a Kotlin-only callable whose parameter is not a
                // ReflectParameter.
                List annotations = aw0.b;
                // Kotlin-only callables take their annotations from the descriptor; all others
                // read Java reflection annotations from the underlying member.
                if (kotlinOnly) {
                    if (!(parameterModel instanceof ReflectParameter)) {
                        return annotations;
                    }
                    ReflectParameter reflectParameter = (ReflectParameter) parameterModel;
                    ArrayList models = reflectParameter.descriptor.annotations;
                    // Capacity comes from sizeOrDefault with a default of 10, and each annotation
                    // model is built against the class that contains the callable.
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(models, 10));
                    for (AnnotationModel model : (ArrayList<AnnotationModel>) models) {
                        arrayList.add(AnnotationFactory.create(model, ReflectSupport.resolve(reflectParameter.callable.container().containingClass())));
                    }
                    return arrayList;
                }
                Member member = parameterModel.callable().caller().member();
                TaggedPair pair;
                if (member instanceof Method) {
                    // Only static methods are accepted; an instance method goes to
                    // ReflectErrors.fail, and null is returned if that returns.
                    if (!Modifier.isStatic(((Method) member).getModifiers())) {
                        ReflectErrors.fail(member, "Only static methods are supported for now: ");
                        return null;
                    }
                    pair = new TaggedPair(member, parameterModel.index(), 6);
                } else if (member instanceof Constructor) {
                    Constructor constructor = (Constructor) member;
                    Class declaringClass = constructor.getDeclaringClass();
                    int offset = 0;
                    String property;
                    // Inner-class constructors on a Java version string that starts with "1."
                    // shift the index by -1; enum constructors shift it by annotation-array count
                    // minus parameter-type count plus 2, for example 3 and 3 give an offset of 2.
                    if (ClassMetadataReader.INSTANCE.read(declaringClass).isInner()
                            && (property = System.getProperty("java.version")) != null
                            && StringChecks.startsWith(property, "1.", false)) {
                        offset = -1;
                    } else if (constructor.getDeclaringClass().isEnum()) {
                        offset = constructor.getParameterAnnotations().length - constructor.getParameterTypes().length + 2;
                    }
                    pair = new TaggedPair(member, parameterModel.index() + offset, 6);
                } else {
                    BitmapConfigs.failFor(member, "Unsupported parameter owner: ");
                    return null;
                }
                int parameterIndex = pair.number;
                Member target = (Member) pair.value;
                if (target instanceof Method) {
                    // The adjusted index selects one parameter's annotation array, so an index
                    // shifted out of range throws ArrayIndexOutOfBoundsException.
                    Annotation[] parameterAnnotations = ((Method) target).getParameterAnnotations()[parameterIndex];
                    annotations = ArrayUtil.toList(parameterAnnotations);
                } else if (target instanceof Constructor) {
                    Annotation[] parameterAnnotations = ((Constructor) target).getParameterAnnotations()[parameterIndex];
                    annotations = ArrayUtil.toList(parameterAnnotations);
                }
                // Both Java paths are wrapped by AnnotationLists.wrap, while the Kotlin-only path
                // returns its list unwrapped.
                return AnnotationLists.wrap(annotations);
            case 11:
                // Runs the stored scope computation with RefinerContext.DEFAULT.
                return (MemberScopeModel) ((ScopeComputation) source).compute.invoke(RefinerContext.DEFAULT);
            case 12:
                return TypeUtil.convert((UnwrappedType) ((TypeHolder) source).type);
            case 13:
                return new SubstitutionHolder(((SubstitutionHolder) source).substitution);
            case 14:
                TypeReplacer replacer = (TypeReplacer) source;
                // Copies replacer.type through copyWith with null and 3, then applies the replacer
                // to the copy.
                return replacer.apply(DescriptorChecks.copyWith(replacer.type, null, 3));
            case 15:
                // Builds a CANNOT_COMPUTE_ERASED_BOUND error type whose single argument is the
                // source's toString.
                String[] args = {((HoroscopeItemClickListener) source).toString()};
                return ErrorTypes.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, args);
            default:
                // Every kind above 15 or below 0 lands here and reads the lazy argument list.
                return (List) ((LazyTypeHolder) source).lazyArguments.getValue();
        }
    }

    /**
     * Takes the source first and has no ignored argument; otherwise it matches the three-argument
     * constructor.
     */
    public ReflectionLazyValue(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}

/*
 * Base for reflected callables that wraps a member descriptor supplied by subclasses through
 * getDescriptor and getOwner. Annotations, context receivers, parameters, return type and type
 * parameters are each computed on first request through a lazy holder created in the constructor,
 * and the getters just return what those holders yield. collectParameters builds the parameter
 * list in a fixed order: instance receiver, context parameters, extension receiver, then value
 * parameters, numbering each by its position. Visibility and modality are translated from the
 * descriptor's own enums into the reflection kinds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CallableDescriptorImpl extends ReflectedCallable
{
    public final SoftLazyValue annotationsLazy;
    public final SoftLazyValue contextReceiversLazy;
    public final SoftLazyValue parametersLazy;
    public final SoftLazyValue returnTypeLazy;
    public final SoftLazyValue typeParametersLazy;
    
    public CallableDescriptorImpl(CallableContainer c)
    {
        super(c);
        // getClass() here acts as a null check: it throws NullPointerException when c is null,
        // although super(c) has already received it.
        c.getClass();
        // Two initializer classes share the work, told apart by the trailing int. CallableLazyInit
        // covers annotations, context receivers and parameters. CallableTypeInit, which also gets
        // the container, covers return type and type parameters.
        this.annotationsLazy = ViewFinder.lazySoft(null, new CallableLazyInit(this, 0));
        this.contextReceiversLazy = ViewFinder.lazySoft(null,
                new CallableLazyInit(this, 1));
        this.parametersLazy = ViewFinder.lazySoft(null,
                new CallableLazyInit(this, 2));
        this.returnTypeLazy = ViewFinder.lazySoft(null,
                new CallableTypeInit(this, c, 0));
        this.typeParametersLazy = ViewFinder.lazySoft(null,
                new CallableTypeInit(this, c, 1));
    }
    
    /**
     * Builds this callable's parameters; when z is false only value parameters are included. Each
     * CallableParameter's index is the list size at the moment it is added, so indices follow the
     * order written here. For example, an instance receiver, two context parameters, an extension
     * receiver and one value parameter get 0, 1-2, 3 and 4.
     */
    public final ArrayList collectParameters(boolean z)
    {
        BaseCallableDescriptor descriptor =
                this.getDescriptor();
        ArrayList arrayList = new ArrayList();
        if (z)
        {
            // The instance receiver, if any, comes first and takes index 0.
            ReceiverParameter instanceReceiver = ReflectionUtils.getInstanceReceiver(this);
            if (instanceReceiver != null)
            {
                arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.INSTANCE, new ReceiverProvider(instanceReceiver, 0)));
            }
            TensorEntry tensorEntry;
            
            // These branches look for a proto-backed source of context parameter names: a
            // function, a property, or an accessor's corresponding property. Any other descriptor,
            // or an accessor whose property is not proto-backed, gets no context parameters.
            if (descriptor instanceof ProtoBackedDescriptor)
            {
                ProtoBackedDescriptor functionDescriptor = (ProtoBackedDescriptor) descriptor;
                NameResolver nameResolver = functionDescriptor.nameResolver;
                List contextParameters = functionDescriptor.proto.getContextParameterList();
                tensorEntry = new TensorEntry(nameResolver, contextParameters);
            }
            else if (descriptor instanceof ProtoBackedPropertyDescriptor)
            {
                ProtoBackedPropertyDescriptor propertyDescriptor = (ProtoBackedPropertyDescriptor) descriptor;
                NameResolver nameResolver = propertyDescriptor.nameResolver;
                List contextParameters = propertyDescriptor.proto.getContextParameterList();
                tensorEntry = new TensorEntry(nameResolver, contextParameters);
            }
            else if (descriptor instanceof AccessorDescriptor)
            {
                PropertyDescriptor property = ((AccessorDescriptor) descriptor).correspondingProperty;
                ProtoBackedPropertyDescriptor propertyDescriptor;
                if (property instanceof ProtoBackedPropertyDescriptor)
                {
                    propertyDescriptor = (ProtoBackedPropertyDescriptor) property;
                }
                else
                {
                    propertyDescriptor = null;
                }
                if (propertyDescriptor != null)
                {
                    NameResolver nameResolver = propertyDescriptor.nameResolver;
                    List contextParameters = propertyDescriptor.proto.getContextParameterList();
                    tensorEntry = new TensorEntry(nameResolver, contextParameters);
                }
                else
                {
                    tensorEntry = null;
                }
            }
            else
            {
                tensorEntry = null;
            }
            Object entry;
            // Without proto data the context section is an empty list, so the loop further down
            // adds nothing.
            if (tensorEntry == null)
            {
                entry = EmptyList.INSTANCE;
            }
            else
            {
                NameResolver nameResolver = (NameResolver) tensorEntry.first();
                List contextParameters = (List) tensorEntry.second();
                // Context receivers come from the descriptor, but their names come from the proto
                // list at the same position. The proto list must therefore hold at least as many
                // entries as there are receivers, or get throws.
                List receivers =
                        descriptor.getContextReceiverParameters();
                receivers.getClass();
                Iterable receiverIterable = (Iterable) receivers;
                ArrayList valueParameters = new ArrayList(CollectionUtils.collectionSizeOrDefault(receiverIterable, 10));
                int index = 0;
                for (Object obj : receiverIterable)
                {
                    int nextIndex = index + 1;
                    // Guards the counter against int overflow before it is used as a list
                    // position.
                    if (index < 0)
                    {
                        ArrayUtils.throwIndexOverflow();
                        throw null;
                    }
                    ReceiverParameter receiver = (ReceiverParameter) obj;
                    AnnotationsHolder annotations = receiver.getAnnotations();
                    Identifier name = Identifier.of(nameResolver.getString(((ProtoContextParameter) contextParameters.get(index)).getNameIndex()));
                    KotlinTypeRef type = receiver.getType();
                    SourceElement source = SourceElements.NO_SOURCE;
                    // Each context receiver becomes a synthetic ValueParameter at its position,
                    // carrying the receiver's annotations and type but no source element.
                    valueParameters.add(new ValueParameter(descriptor, null, index,
                            annotations, name, type, false, false, false, null, source));
                    index = nextIndex;
                }
                entry = valueParameters;
            }
            int contextCount = ((Collection) entry).size();
            // The provider gets the whole list and the position i rather than the element itself.
            for (int i = 0; i < contextCount; i++)
            {
                arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.CONTEXT, new IndexedParameterProvider(entry, i, 1)));
            }
            // The extension receiver goes after the context parameters and before the value
            // parameters.
            ReceiverParameter extensionReceiver = descriptor.getExtensionReceiverParameter();
            if (extensionReceiver != null)
            {
                arrayList.add(new CallableParameter(this, arrayList.size(),
                        ParameterKind.EXTENSION_RECEIVER,
                        new ReceiverProvider(extensionReceiver, 1)));
            }
        }
        // Value parameters are added whatever z is, each referring back to the descriptor by its
        // position i1.
        int valueCount = ((Collection) descriptor.getValueParameters()).size();
        for (int i1 = 0; i1 < valueCount; i1++)
        {
            arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.VALUE,
                    new IndexedParameterProvider(descriptor, i1, 2)));
        }
        // Sorting happens only when the check asks for it, the descriptor is function-like and
        // there are at least two parameters. Indices were assigned before sorting, so after it
        // they may no longer match list positions.
        if (CallableChecks.requiresParameterSorting(this))
        {
            if ((descriptor instanceof FunctionLikeDescriptor) && arrayList.size() > 1)
            {
                ListSorting.sortWith(arrayList, new SortComparatorInternals(9));
            }
        }
        arrayList.trimToSize();
        return arrayList;
    }
    
    /**
     * Each of these getters only casts the value produced by the matching lazy holder from the
     * constructor.
     */
    @Override
    public final List getContextReceivers()
    {
        return (List) contextReceiversLazy.invoke();
    }
    
    @Override
    public final List getAnnotations()
    {
        return (List) annotationsLazy.invoke();
    }
    
    @Override
    public final List getParameters()
    {
        return (List) parametersLazy.invoke();
    }
    
    @Override
    public final ReturnTypeRef getReturnType()
    {
        return (ReturnTypeRef) returnTypeLazy.invoke();
    }
    
    @Override
    public final List getTypeParameters()
    {
        return (List) typeParametersLazy.invoke();
    }
    
    @Override
    public final VisibilityKind getVisibility()
    {
        // Maps the descriptor visibility by equality checks. PRIVATE_TO_INSTANCE folds into
        // PRIVATE, and any visibility not listed returns null, so callers must handle null.
        DescriptorVisibility visibility = getDescriptor().getVisibility();
        visibility.getClass();
        ReflectionSettings reflectionSettings = ReflectionUtils.SETTINGS;
        if (visibility.equals(Visibilities.PUBLIC))
        {
            return VisibilityKind.PUBLIC;
        }
        if (visibility.equals(Visibilities.PROTECTED))
        {
            return VisibilityKind.PROTECTED;
        }
        if (visibility.equals(Visibilities.INTERNAL))
        {
            return VisibilityKind.INTERNAL;
        }
        if (visibility.equals(Visibilities.PRIVATE) || visibility.equals(Visibilities.PRIVATE_TO_INSTANCE))
        {
            return VisibilityKind.PRIVATE;
        }
        return null;
    }
    
    @Override
    public final ModalityKind getModality()
    {
        // A modality already held by base wins; only when it is null is the descriptor's modality
        // translated.
        ModalityKind modality = base.modality;
        if (modality == null)
        {
            DescriptorModality descriptorModality = getDescriptor().getModality();
            descriptorModality.getClass();
            // The translation relies on declaration order: ordinal 0 is FINAL, 1 SEALED, 2 OPEN
            // and 3 ABSTRACT. Reordering DescriptorModality's constants changes the result. Any
            // other ordinal calls fail and returns null if that call returns.
            int ordinal = descriptorModality.ordinal();
            if (ordinal != 0)
            {
                if (ordinal != 1)
                {
                    if (ordinal != 2)
                    {
                        if (ordinal != 3)
                        {
                            UnsupportedCallHelper.fail();
                            return null;
                        }
                        return ModalityKind.ABSTRACT;
                    }
                    return ModalityKind.OPEN;
                }
                return ModalityKind.SEALED;
            }
            return ModalityKind.FINAL;
        }
        return modality;
    }

    @Override
    public final boolean hasDefaultVisibility() {
        return Checks.areEqual(getDescriptor().getVisibility(), VisibilityDefaults.DEFAULT);
    }

    /**
     * Subclasses supply the owner and the descriptor. getDescriptor is called afresh by
     * collectParameters, getVisibility, getModality and hasDefaultVisibility.
     */
    public abstract DeclarationContainer getOwner();
    public abstract MemberDescriptor getDescriptor();
}

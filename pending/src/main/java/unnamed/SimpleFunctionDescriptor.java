/*
 * Describes a simple function declaration. It is built through create or createSubstitutedCopy and
 * filled in later through initialize. Public entry points check their required arguments first and
 * pass any missing one to reportNull, which builds a message naming the parameter and method and
 * always throws. initialize goes through initializeChecked to initializeWithMap, which stores the
 * signature parts in the base class and keeps an optional user-data map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleFunctionDescriptor extends FunctionDescriptorBase {
    /**
     * The checks run after super has returned, since Java requires super first. A kind of 0 counts
     * as missing and is rejected like a null. Codes 0 to 4 name the parameter in reportNull's
     * message, with <init> as the method.
     */
    public SimpleFunctionDescriptor(
            Declaration containingDeclaration,
            SimpleFunctionDescriptor original,
            AnnotationSet annotations,
            DeclarationName name,
            int kind,
            SourceInfo source) {
        super(kind, annotations, containingDeclaration, original, name, source);
        if (containingDeclaration == null) {
            reportNull(0);
        }
        if (annotations == null) {
            reportNull(1);
        }
        if (name == null) {
            reportNull(2);
        }
        if (kind == 0) {
            reportNull(3);
        }
        if (source == null) {
            reportNull(4);
        }
    }

    /**
     * Builds a descriptor with no original and the default annotation set. containingDeclaration
     * is not checked here; the constructor checks it under code 0, whose message names <init>.
     */
    public static SimpleFunctionDescriptor create(Declaration containingDeclaration, DeclarationName name, int kind, SourceInfo source) {
        DefaultAnnotationSet annotations = AnalyticsTracker.DEFAULT_ANNOTATIONS;
        if (name == null) {
            reportNull(7);
        }
        if (kind == 0) {
            reportNull(8);
        }
        if (source == null) {
            reportNull(9);
        }
        return new SimpleFunctionDescriptor(containingDeclaration, null, annotations, name, kind, source);
    }

    public static void reportNull(int i) {
        String str = (i == 13 || i == 18 || i == 23 || i == 24 || i == 29 || i == 30)
                ? "@NotNull method %s.%s must not return null"
                : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        // The array length must match the number of %s slots in the chosen format, 2 or 3, or
        // String.format would throw for a missing argument.
        Object[] objArr = new Object[(i == 13 || i == 18 || i == 23 || i == 24 || i == 29 || i == 30) ? 2 : 3];
        // The first slot holds the parameter name, or the class path for the return-null codes.
        switch (i) {
            case 1:
            case 6:
            case 27:
                objArr[0] = "annotations";
                break;
            case 2:
            case 7:
                objArr[0] = "name";
                break;
            case 3:
            case 8:
            case 26:
                objArr[0] = "kind";
                break;
            case 4:
            case 9:
            case 28:
                objArr[0] = "source";
                break;
            case 10:
            case 15:
            case 20:
                objArr[0] = "typeParameters";
                break;
            case 11:
            case 16:
            case 21:
                objArr[0] = "unsubstitutedValueParameters";
                break;
            case 12:
            case 17:
            case 22:
                objArr[0] = "visibility";
                break;
            case 13:
            case 18:
            case 23:
            case 24:
            case 29:
            case 30:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/SimpleFunctionDescriptorImpl";
                break;
            case 14:
            case 19:
                objArr[0] = "contextReceiverParameters";
                break;
            case 25:
                objArr[0] = "newOwner";
                break;
            default:
                objArr[0] = "containingDeclaration";
                break;
        }
        if (i == 13 || i == 18 || i == 23) {
            objArr[1] = "initialize";
        } else if (i == 24) {
            objArr[1] = "getOriginal";
        } else if (i == 29) {
            objArr[1] = "copy";
        } else if (i != 30) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/SimpleFunctionDescriptorImpl";
        } else {
            objArr[1] = "newCopyBuilder";
        }
        // The third slot is filled only for argument codes and names the method that received the
        // argument. Return-null codes leave it out, since their array holds only two slots.
        switch (i) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                objArr[2] = "create";
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
                objArr[2] = "initialize";
                break;
            case 13:
            case 18:
            case 23:
            case 24:
            case 29:
            case 30:
                break;
            case 25:
            case 26:
            case 27:
            case 28:
                objArr[2] = "createSubstitutedCopy";
                break;
            default:
                objArr[2] = "<init>";
                break;
        }
        String format = String.format(str, objArr);
        throw ((i == 13 || i == 18 || i == 23 || i == 24 || i == 29 || i == 30) ? new IllegalStateException(format) : new IllegalArgumentException(format));
    }

    /**
     * Builds the copy under newOwner and keeps this descriptor's name when newName is null.
     * original is cast, so it must be a SimpleFunctionDescriptor or null.
     */
    @Override
    public FunctionDescriptorBase createSubstitutedCopy(int kind, AnnotationSet annotations, Declaration newOwner, FunctionDeclaration original, DeclarationName newName, SourceInfo source) {
        if (newOwner == null) {
            reportNull(25);
        }
        if (kind == 0) {
            reportNull(26);
        }
        if (annotations == null) {
            reportNull(27);
        }
        return new SimpleFunctionDescriptor(newOwner, (SimpleFunctionDescriptor) original, annotations, newName == null ? getName() : newName, kind, source);
    }

    /**
     * Delegates to initializeChecked with no user-data map. Its checks report under codes 14 to
     * 17, and their messages still name initialize.
     */
    @Override
    public final void initialize(ReceiverParameter extensionReceiver, ReceiverParameter dispatchReceiver, List contextReceiverParameters, List typeParameters, List valueParameters, TypeReference returnType, ModalityKind modality, VisibilityKind visibility) {
        initializeChecked(extensionReceiver, dispatchReceiver, contextReceiverParameters, typeParameters, valueParameters, returnType, modality, visibility);
    }

    @Override
    public final SimpleFunctionDescriptor getOriginal() {
        // A null from the base class is reported as code 24, an IllegalStateException naming
        // getOriginal.
        SimpleFunctionDescriptor original = (SimpleFunctionDescriptor) super.getOriginalFunction();
        if (original == null) {
            reportNull(24);
        }
        return original;
    }

    /**
     * Rejects null lists and a null visibility, then passes a null map so no user data is stored.
     */
    public final SimpleFunctionDescriptor initializeChecked(ReceiverParameter extensionReceiver, ReceiverParameter dispatchReceiver, List contextReceiverParameters, List typeParameters, List valueParameters, TypeReference returnType, ModalityKind modality, VisibilityKind visibility) {
        if (contextReceiverParameters == null) {
            reportNull(14);
        }
        if (typeParameters == null) {
            reportNull(15);
        }
        if (valueParameters == null) {
            reportNull(16);
        }
        if (visibility == null) {
            reportNull(17);
        }
        return initializeWithMap(extensionReceiver, dispatchReceiver, contextReceiverParameters, typeParameters, valueParameters, returnType, modality, visibility, null);
    }

    /**
     * Repeats the null checks under codes 19 to 22, since this public method can be reached
     * without initializeChecked. It then initializes the base class and returns this for chaining.
     */
    public SimpleFunctionDescriptor initializeWithMap(ReceiverParameter extensionReceiver, ReceiverParameter dispatchReceiver, List contextReceiverParameters, List typeParameters, List valueParameters, TypeReference returnType, ModalityKind modality, VisibilityKind visibility, Map map) {
        if (contextReceiverParameters == null) {
            reportNull(19);
        }
        if (typeParameters == null) {
            reportNull(20);
        }
        if (valueParameters == null) {
            reportNull(21);
        }
        if (visibility == null) {
            reportNull(22);
        }
        super.initialize(extensionReceiver, dispatchReceiver, contextReceiverParameters, typeParameters, valueParameters, returnType, modality, visibility);
        // A null or empty map leaves userDataMap untouched. A non-empty one is copied into a
        // LinkedHashMap, which keeps insertion order, so later changes to the caller's map do not
        // show up here.
        if (map != null && !map.isEmpty()) {
            this.userDataMap = new LinkedHashMap(map);
        }
        return this;
    }

    @Override
    public CopyBuilder newCopyBuilder() {
        // Copies start from the default substitutor.
        return createCopyBuilder(Substitutor.DEFAULT);
    }

    /**
     * All three original accessors narrow to getOriginal's result, so they share its null check.
     */
    @Override
    public final CallableDeclaration getOriginalDescriptor() {
        return getOriginal();
    }

    @Override
    public final Declaration getOriginalDeclaration() {
        return getOriginal();
    }

    @Override
    public final FunctionDeclaration getOriginalFunction() {
        return getOriginal();
    }
}

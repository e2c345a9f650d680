/*
 * Declares the queries and conversions over a type model made of TypeNode and its kinds
 * SimpleNode, FlexibleNode, CapturedNode and NonNullNode, together with constructors, parameters
 * and arguments. No state is declared, and each method receives the nodes it works on. Callers
 * therefore combine calls such as typeConstructorOf, parameterCount and argumentCount to walk a
 * type's structure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface TypeNodeOperations {

    /**
     * The parameter is a raw ArrayList, so the compiler does not check the element type.
     */
    TypeNode intersect(ArrayList types);

    NodeArgument asArgument(TypeNode type);

    NodeArgument projectionOf(CapturedConstructor constructor);

    /**
     * This pairs with parameterCount, which takes the same constructor type.
     */
    NodeParameter getParameter(NodeConstructor constructor, int index);

    boolean isNullableType(TypeNode type);

    void verifySimple(SimpleNode type);

    SimpleNode withNullability(SimpleNode type);

    SimpleNode lowerBoundOf(TypeNode type);

    boolean isClassConstructor(NodeConstructor constructor);

    boolean isDenotable(NodeConstructor constructor);

    /**
     * There are three index-based argument lookups, keyed on TypeNode here, SimpleNode in
     * argumentAt and ArgumentList in argumentIn; the matching counts are argumentCount and size.
     */
    NodeArgument getArgument(TypeNode type, int index);

    ArgumentList getArguments(SimpleNode type);

    TypeNode nonNullVersion(TypeNode type);

    boolean isErrorType(TypeNode type);

    boolean dependsOn(NodeParameter parameter, NodeConstructor constructor);

    int argumentCount(TypeNode type);

    boolean isStarProjection(NodeArgument argument);

    NodeVariance getVariance(NodeArgument argument);

    CapturedConstructor capturedConstructorOf(CapturedNode type);

    SimpleNode upperBoundOf(TypeNode type);

    /**
     * A raw Collection is returned, so callers cast its elements.
     */
    Collection supertypesOf(NodeConstructor constructor);

    boolean isNothingConstructor(NodeConstructor constructor);

    NodeConstructor constructorOf(SimpleNode type);

    boolean isProjectionNotNull(CapturedNode type);

    boolean isStubType(SimpleNode type);

    /**
     * lowerBound and upperBound accept only FlexibleNode, whereas lowerBoundOf and upperBoundOf
     * accept any TypeNode.
     */
    SimpleNode lowerBound(FlexibleNode type);

    SimpleNode originalOf(SimpleNode type);

    NodeFactory getFactory();

    SimpleNode upperBound(FlexibleNode type);

    NonNullNode asNonNull(SimpleNode type);

    int size(ArgumentList arguments);

    Collection relatedNodes(SimpleNode type);

    /**
     * verifyNode, verifySimple and verifyResolved return nothing, so they can report problems only
     * through exceptions or side effects.
     */
    void verifyNode(TypeNode type);

    TypeNode normalized(TypeNode type);

    TypeNode typeOf(NodeArgument argument);

    boolean isIntersection(NodeConstructor constructor);

    CapturedNode capture(CaptureSource source);

    boolean isAnyConstructor(NodeConstructor constructor);

    boolean identicalArguments(SimpleNode first, SimpleNode second);

    boolean isSingleClassifier(SimpleNode type);

    boolean isPrimitive(SimpleNode type);

    boolean sameConstructor(NodeConstructor first, NodeConstructor second);

    NodeArgument argumentAt(SimpleNode type, int index);

    boolean isMarkedNullableSimple(SimpleNode type);

    NodeVariance parameterVariance(NodeParameter parameter);

    /**
     * asFlexible, asSimple, asCaptured and asNonNull each return the narrower node kind for the
     * node passed in.
     */
    FlexibleNode asFlexible(TypeNode type);

    TypeNode lowerTypeOf(CapturedNode type);

    NodeConstructor typeConstructorOf(TypeNode type);

    CaptureKind captureKindOf(CapturedNode type);

    boolean isFinalClass(NodeConstructor constructor);

    boolean isFlexibleType(TypeNode type);

    CapturedNode asCaptured(SimpleNode type);

    boolean isDynamicType(TypeNode type);

    boolean isUnitConstructor(NodeConstructor constructor);

    boolean isOldCaptured(CapturedNode type);

    boolean isIntegerLiteral(SimpleNode type);

    NodeArgument argumentIn(ArgumentList arguments, int index);

    boolean isMarkedNullable(TypeNode type);

    boolean hasFlexibleNullability(TypeNode type);

    void verifyResolved(SimpleNode type);

    /**
     * Besides the verify methods, this is the only void member, and it takes both a SimpleNode and
     * a constructor.
     */
    void bindConstructor(SimpleNode type, NodeConstructor constructor);

    int parameterCount(NodeConstructor constructor);

    SimpleNode asSimple(TypeNode type);
}

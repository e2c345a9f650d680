/*
 * Plain holder for three collaborators, each assigned once in the constructor; first, second and
 * third follow the argument order.
 */
package unnamed;

public final class ServiceBundle {
    public final fa2 first;
    public final sx1 second;
    public final yk4 third;

    public ServiceBundle(fa2 flowAnalysisComponent, sx1 constantEvaluatorFactory, yk4 synthesisResolverFactory) {
        this.first = flowAnalysisComponent;
        this.second = constantEvaluatorFactory;
        this.third = synthesisResolverFactory;
    }
}

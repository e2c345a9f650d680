/*
 * Shared evaluator built from six fixed short key names.
 */
package unnamed;

public abstract class ParamKeys {
    public static final StyleEvaluator PARAM_KEYS = StyleEvaluator.of("s", "e", "o", "nm", "m", "hd");
}

/*
 * A single PairFunction whose behavior is fixed by the type code given at construction, with five
 * shared instances for codes 0 to 4. invoke casts both arguments to the types its branch expects,
 * so an argument of the wrong type raises ClassCastException.
 */
package unnamed;

import java.util.HashSet;

public final class SelectorFunction implements PairFunction {

    public static final SelectorFunction MAP_LOOKUP_BY_KEY = new SelectorFunction(0);

    public static final SelectorFunction MAP_LOOKUP_BY_TAG = new SelectorFunction(1);

    public static final SelectorFunction ALWAYS_FALSE = new SelectorFunction(2);

    public static final SelectorFunction FILTER_SETS = new SelectorFunction(3);

    public static final SelectorFunction FILTER_SETS_INT = new SelectorFunction(4);
    public final int type;

    public SelectorFunction(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Code 0 looks the key up in byKey and code 1 in byTag, after getClass calls act as null
        // checks on both arguments.
        switch (this.type) {
            case 0: {
                LookupTables tables = (LookupTables) obj;
                LookupKey key = (LookupKey) obj2;
                tables.getClass();
                key.getClass();
                return tables.byKey.get(key);
            }
            case 1: {
                LookupTables tables = (LookupTables) obj;
                LookupKey key = (LookupKey) obj2;
                tables.getClass();
                key.getClass();
                return tables.byTag.get(key);
            }
            // Returns false for any pair without reading either argument.
            case 2: {
                Candidate first = (Candidate) obj;
                Candidate second = (Candidate) obj2;
                return Boolean.FALSE;
            }
            // Codes 3 and 4 run the same match with true as the second argument; their branches
            // differ only in which filter class's static field they read first.
            case 3: {
                Matcher matcher = (Matcher) obj;
                MatchTarget matchTarget = (MatchTarget) obj2;
                HashSet knownNames = SetFilter.KNOWN_NAMES;
                matcher.getClass();
                matchTarget.getClass();
                return matcher.matches(matchTarget, true);
            }
            // Handles code 4 and also any code not listed above.
            default: {
                Matcher matcher = (Matcher) obj;
                MatchTarget matchTarget = (MatchTarget) obj2;
                int flags = IntSetFilter.FLAGS;
                matcher.getClass();
                matchTarget.getClass();
                return matcher.matches(matchTarget, true);
            }
        }
    }
}

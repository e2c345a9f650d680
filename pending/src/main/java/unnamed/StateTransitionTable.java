/*
 * Holds a fixed static lookup from a source StateKind to a map from target StateKind to
 * StateTransition, filled once when the class loads. Callers fetch the source row first and then
 * the target. A source or pair that is not listed yields null from HashMap.get. Each of the six
 * listed sources maps to itself with code 0.
 */
package unnamed;

import java.util.HashMap;

// 状态转换表：源状态 -> (目标状态 -> 转换)
public abstract class StateTransitionTable {

    /**
     * Declared as a raw HashMap. It holds HashMap<StateKind, HashMap<StateKind, StateTransition>>
     * entries and is not wrapped as unmodifiable.
     */
    public static final HashMap transitions;

    static {
        HashMap<StateKind, HashMap<StateKind, StateTransition>> table = new HashMap<>();
        transitions = table;
        // For example, get(ALPHA) then get(DELTA) yields a StateTransition built with 3. Each put
        // creates a separate instance, even where codes repeat.
        HashMap<StateKind, StateTransition> fromAlpha = new HashMap<>();
        fromAlpha.put(StateKind.ALPHA, new StateTransition(0));
        fromAlpha.put(StateKind.GAMMA, new StateTransition(1));
        fromAlpha.put(StateKind.BETA, new StateTransition(2));
        fromAlpha.put(StateKind.DELTA, new StateTransition(3));
        transitions.put(StateKind.ALPHA, fromAlpha);
        // Besides the self entries, BETA to GAMMA and GAMMA to BETA also carry code 0.
        HashMap<StateKind, StateTransition> fromBeta = new HashMap<>();
        fromBeta.put(StateKind.BETA, new StateTransition(0));
        fromBeta.put(StateKind.DELTA, new StateTransition(6));
        fromBeta.put(StateKind.ALPHA, new StateTransition(5));
        fromBeta.put(StateKind.GAMMA, new StateTransition(0));
        transitions.put(StateKind.BETA, fromBeta);
        HashMap<StateKind, StateTransition> fromDelta = new HashMap<>();
        fromDelta.put(StateKind.DELTA, new StateTransition(0));
        fromDelta.put(StateKind.BETA, new StateTransition(8));
        fromDelta.put(StateKind.GAMMA, new StateTransition(8));
        fromDelta.put(StateKind.ALPHA, new StateTransition(7));
        transitions.put(StateKind.DELTA, fromDelta);
        // EPSILON has only its self entry, and ZETA adds only GAMMA, so any other target from
        // these two finds no transition.
        HashMap<StateKind, StateTransition> fromEpsilon = new HashMap<>();
        fromEpsilon.put(StateKind.EPSILON, new StateTransition(0));
        transitions.put(StateKind.EPSILON, fromEpsilon);
        HashMap<StateKind, StateTransition> fromZeta = new HashMap<>();
        fromZeta.put(StateKind.ZETA, new StateTransition(0));
        fromZeta.put(StateKind.GAMMA, new StateTransition(9));
        transitions.put(StateKind.ZETA, fromZeta);
        HashMap<StateKind, StateTransition> fromGamma = new HashMap<>();
        fromGamma.put(StateKind.GAMMA, new StateTransition(0));
        fromGamma.put(StateKind.DELTA, new StateTransition(6));
        fromGamma.put(StateKind.ALPHA, new StateTransition(4));
        fromGamma.put(StateKind.BETA, new StateTransition(0));
        transitions.put(StateKind.GAMMA, fromGamma);
    }

}

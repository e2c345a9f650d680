/*
 * Flow collector with two behaviours picked by mode. Mode 0 captures exactly one emitted value
 * into an ObjectRef and fails on a second value. Any other mode treats each value as a
 * FoldingState, stores it on the callback's SlidingPaneLayout, and lays the pane out again under a
 * transition.
 */
package unnamed;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class PanelSlideCollector implements ElementCollector {
    public final int mode;
    public final Object target;

    public PanelSlideCollector(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        int mode = this.mode;
        Object target = this.target;
        Object unit = Unit.INSTANCE;
        switch(mode) {
            case 0: {
                ObjectRef ref = (ObjectRef)target;
                // NO_VALUE marks the ref as still empty, so the first element is stored and a
                // second one finds it filled and throws.
                if (ref.element == Sentinels.NO_VALUE) {
                    ref.element = obj;
                } else {
                    ThrowHelper.throwIllegalArgument("Flow has more than one element");
                    return null;
                }
                return unit;
            }
            default: break;
        }

        FoldingState feature = (FoldingState)obj;
        FeatureCallback callback = ((FeatureTracker)target).callback;
        // With no callback set, the value is dropped and only the unit result is returned.
        if (callback != null) {
            SlidingPaneLayout pane = (SlidingPaneLayout)((PaneFeatureCallback)callback).pane;
            pane.w = feature;
            // beginDelayed runs before requestLayout, so the transition is registered before the
            // relayout; it uses duration 300 and easing values 0.2, 0, 0, 1.
            ViewTransition transition = new BoundsTransition();
            transition.setDuration(300);
            transition.setInterpolator(Easing.create(0.2f, 0f, 0f, 1f));
            Transitions.beginDelayed(pane, transition);
            pane.requestLayout();
        }

        return unit == CoroutineSingletons.COROUTINE_SUSPENDED ? unit : Unit.INSTANCE;
    }
}

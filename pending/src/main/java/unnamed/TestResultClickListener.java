/*
 * Routes a click to one of three static handlers of TestResultFragment chosen by kind: 0 calls
 * onRetestClick, 1 onBackToListClick and any other value onBackClick, each given the fragment and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.ui.test.TestResultFragment;

public final class TestResultClickListener implements View.OnClickListener {
    public final int kind;
    public final TestResultFragment fragment;

    public TestResultClickListener(TestResultFragment testResultFragment, int i) {
        // kind is fixed at construction, so one listener always triggers the same handler.
        this.kind = i;
        this.fragment = testResultFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TestResultFragment testResultFragment = this.fragment;
        switch (i) {
            case 0:
                TestResultFragment.onRetestClick(testResultFragment, view);
                break;
            case 1:
                TestResultFragment.onBackToListClick(testResultFragment, view);
                break;
            default:
                TestResultFragment.onBackClick(testResultFragment, view);
                break;
        }
    }
}

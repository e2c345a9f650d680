/*
 * The private constructor looks up eight child views by id under the root and stores them, with
 * the root, in public final fields; bind is the only way to create one. The ids tie the generic
 * first, second and third fields to the love, career and life sections, and the action button to
 * share.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.belrivio.me.R;

/** View binding of layout_plam_results, the palm reading's three lines and its share button. */
public final class ResultContentBinding {
    public final NestedScrollView scrollView;
    public final LinearLayout captureArea;
    public final AppCompatTextView firstTitle;
    public final AppCompatTextView firstContent;
    public final AppCompatTextView secondTitle;
    public final AppCompatTextView secondContent;
    public final AppCompatTextView thirdTitle;
    public final AppCompatTextView thirdContent;
    public final AppCompatTextView actionButton;

    private ResultContentBinding(NestedScrollView root) {
        this.scrollView = root;
        this.captureArea = root.findViewById(R.id.palm_capture_area);
        this.firstTitle = root.findViewById(R.id.palm_love_title);
        this.firstContent = root.findViewById(R.id.palm_love_content);
        this.secondTitle = root.findViewById(R.id.palm_career_title);
        this.secondContent = root.findViewById(R.id.palm_career_content);
        this.thirdTitle = root.findViewById(R.id.palm_life_title);
        this.thirdContent = root.findViewById(R.id.palm_life_content);
        this.actionButton = root.findViewById(R.id.palm_share);
    }

    public static ResultContentBinding bind(View view) {
        // The given view is cast to NestedScrollView, so it must be the layout's root; any other
        // view throws ClassCastException, and a missing id leaves its field null.
        return new ResultContentBinding((NestedScrollView) view);
    }
}

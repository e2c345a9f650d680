/*
 * Holds the views of the beauty-contest score screen as final fields, set once by the constructor.
 * The views mostly come in First and Second pairs, one per contestant, such as eyeBarFirst and
 * eyeBarSecond with their texts eyeTextFirst and eyeTextSecond. The constructor only stores what
 * it is given and finds no views itself.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/** View binding of fragment_beauty_details, the beauty contest's scores. */
public final class BeautyDetailsBinding {
    public final ImageButton backButton;
    public final ImageView crownFirst;
    public final ImageView crownSecond;
    public final CircleImageView firstImage;
    public final CircleImageView secondImage;
    /**
     * A nested binding for the top bar, not a single view.
     */
    public final HoroscopeDetailsListBinding header;
    /**
     * The only progress bar without a First or Second twin.
     */
    public final ProgressBar scoreProgress;
    /**
     * From here the bars run in First and Second pairs for eye, mouth, nose, golden and smile.
     */
    public final ProgressBar eyeBarFirst;
    public final ProgressBar eyeBarSecond;
    public final ProgressBar mouthBarFirst;
    public final ProgressBar mouthBarSecond;
    public final ProgressBar noseBarFirst;
    public final ProgressBar noseBarSecond;
    public final ProgressBar goldenBarFirst;
    public final ProgressBar goldenBarSecond;
    public final ProgressBar smileBarFirst;
    public final ProgressBar smileBarSecond;
    /**
     * The texts follow the bars' order, but markTextFirst sits in the middle while markTextSecond
     * comes last.
     */
    public final TextView eyeTextFirst;
    public final TextView eyeTextSecond;
    public final TextView mouthTextFirst;
    public final TextView mouthTextSecond;
    public final TextView noseTextFirst;
    public final TextView noseTextSecond;
    public final TextView markTextFirst;
    public final TextView goldenTextFirst;
    public final TextView goldenTextSecond;
    public final TextView smileTextFirst;
    public final TextView smileTextSecond;
    public final TextView markTextSecond;

    /**
     * Takes 29 positional arguments and stores each as given. markTextSecond is the last argument,
     * away from markTextFirst, so a caller that follows the pairs would put it in the wrong place;
     * same-typed neighbours swapped by mistake still compile.
     */
    public BeautyDetailsBinding(ImageButton backButton, ImageView crownFirst, ImageView crownSecond,
            CircleImageView firstImage, CircleImageView secondImage, HoroscopeDetailsListBinding header,
            ProgressBar scoreProgress, ProgressBar eyeBarFirst, ProgressBar eyeBarSecond, ProgressBar mouthBarFirst,
            ProgressBar mouthBarSecond, ProgressBar noseBarFirst, ProgressBar noseBarSecond,
            ProgressBar goldenBarFirst, ProgressBar goldenBarSecond, ProgressBar smileBarFirst,
            ProgressBar smileBarSecond, TextView eyeTextFirst, TextView eyeTextSecond, TextView mouthTextFirst,
            TextView mouthTextSecond, TextView noseTextFirst, TextView noseTextSecond, TextView markTextFirst,
            TextView goldenTextFirst, TextView goldenTextSecond, TextView smileTextFirst, TextView smileTextSecond,
            TextView markTextSecond) {
        this.backButton = backButton;
        this.crownFirst = crownFirst;
        this.crownSecond = crownSecond;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.header = header;
        this.scoreProgress = scoreProgress;
        this.eyeBarFirst = eyeBarFirst;
        this.eyeBarSecond = eyeBarSecond;
        this.mouthBarFirst = mouthBarFirst;
        this.mouthBarSecond = mouthBarSecond;
        this.noseBarFirst = noseBarFirst;
        this.noseBarSecond = noseBarSecond;
        this.goldenBarFirst = goldenBarFirst;
        this.goldenBarSecond = goldenBarSecond;
        this.smileBarFirst = smileBarFirst;
        this.smileBarSecond = smileBarSecond;
        this.eyeTextFirst = eyeTextFirst;
        this.eyeTextSecond = eyeTextSecond;
        this.mouthTextFirst = mouthTextFirst;
        this.mouthTextSecond = mouthTextSecond;
        this.noseTextFirst = noseTextFirst;
        this.noseTextSecond = noseTextSecond;
        this.markTextFirst = markTextFirst;
        this.goldenTextFirst = goldenTextFirst;
        this.goldenTextSecond = goldenTextSecond;
        this.smileTextFirst = smileTextFirst;
        this.smileTextSecond = smileTextSecond;
        this.markTextSecond = markTextSecond;
    }
}

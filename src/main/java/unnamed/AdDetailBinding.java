/*
 * Holds typed references to the child views of one layout, found by resource ID. bind looks up
 * sixteen required IDs in a fixed order under the given root and updates id before each lookup.
 * The first lookup that returns null stops the chain, and ErrorUtils.fail receives that ID's
 * resource name. When all are found, fourteen views go to the constructor; ll_tabs and toolbar
 * must exist but are not kept. Several fields are bound to IDs whose names differ from the field
 * names, as noted on each field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.R;
import com.belrivio.me.weight.FloatingAdView;
import com.belrivio.me.weight.YoungView;

public final class AdDetailBinding {
    /**
     * Bound to R.id.floatingAdView, the first ID sought, so its absence is reported before any
     * other.
     */
    public final FloatingAdView adView;
    /**
     * Bound to R.id.ivImage, the second ID sought; the field name does not follow from that ID.
     */
    public final AppCompatImageView backButton;
    /**
     * The RecyclerView with ID rv_list, sought third.
     */
    public final RecyclerView list;
    /**
     * Holds the view with ID iv_refresh, cast to AppCompatImageView.
     */
    public final AppCompatImageView shareButton;
    /**
     * Holds the view with ID iv_compare, cast to AppCompatImageView.
     */
    public final AppCompatImageView likeButton;
    /**
     * Holds the view with ID src_image_view, cast to AppCompatImageView.
     */
    public final AppCompatImageView moreButton;
    /**
     * Holds the ivToolbarLeft view, cast to a plain ImageView.
     */
    public final ImageView coverImage;
    /**
     * Holds the ivToolbarRightSave view.
     */
    public final ImageView avatarImage;
    /**
     * Holds the ivToolbarRightShare view.
     */
    public final ImageView badgeImage;
    /**
     * Holds the progress_view lookup, which is sought after the required ll_tabs row.
     */
    public final YoungView progressView;
    /**
     * Holds the tmp_view lookup, accepted as any View type without a cast.
     */
    public final View divider;
    /**
     * Holds the TextView with ID tv_processing_status.
     */
    public final TextView titleText;
    /**
     * Holds the TextView with ID subtitle_text.
     */
    public final TextView subtitleText;
    /**
     * Holds tv_toolbar_title, the last ID sought.
     */
    public final TextView descriptionText;

    /**
     * Stores each argument in order without checks; only bind guarantees that none is null.
     */
    public AdDetailBinding(FloatingAdView frameLayout, AppCompatImageView imageView, RecyclerView recyclerView, AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, YoungView YoungView, View view, TextView textView, TextView textView2, TextView textView3) {
        this.adView = frameLayout;
        this.backButton = imageView;
        this.list = recyclerView;
        this.shareButton = imageView2;
        this.likeButton = imageView3;
        this.moreButton = imageView4;
        this.coverImage = imageView5;
        this.avatarImage = imageView6;
        this.badgeImage = imageView7;
        this.progressView = YoungView;
        this.divider = view;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.descriptionText = textView3;
    }

    public static AdDetailBinding bind(View view) {
        // id always names the lookup in progress, so after a failed lookup it is the ID reported
        // at the end.
        int id = R.id.floatingAdView;
        // Each view found is cast to its field type, so a view with the right ID but the wrong
        // class throws ClassCastException here instead of reaching the missing-view report.
        FloatingAdView findViewByIdRecursive = (FloatingAdView) ViewFinder.findViewByIdRecursive(R.id.floatingAdView, view);
        if (findViewByIdRecursive != null) {
            id = R.id.ivImage;
            AppCompatImageView backButton = (AppCompatImageView) ViewFinder.findViewByIdRecursive(R.id.ivImage, view);
            if (backButton != null) {
                id = R.id.rv_list;
                RecyclerView findViewByIdRecursive2 = (RecyclerView) ViewFinder.findViewByIdRecursive(R.id.rv_list, view);
                if (findViewByIdRecursive2 != null) {
                    id = R.id.iv_refresh;
                    AppCompatImageView shareButton = (AppCompatImageView) ViewFinder.findViewByIdRecursive(R.id.iv_refresh, view);
                    if (shareButton != null) {
                        id = R.id.iv_compare;
                        AppCompatImageView likeButton = (AppCompatImageView) ViewFinder.findViewByIdRecursive(R.id.iv_compare, view);
                        if (likeButton != null) {
                            id = R.id.src_image_view;
                            AppCompatImageView moreButton = (AppCompatImageView) ViewFinder.findViewByIdRecursive(R.id.src_image_view, view);
                            if (moreButton != null) {
                                id = R.id.ivToolbarLeft;
                                ImageView coverImage = (ImageView) ViewFinder.findViewByIdRecursive(R.id.ivToolbarLeft, view);
                                if (coverImage != null) {
                                    id = R.id.ivToolbarRightSave;
                                    ImageView avatarImage = (ImageView) ViewFinder.findViewByIdRecursive(R.id.ivToolbarRightSave, view);
                                    if (avatarImage != null) {
                                        id = R.id.ivToolbarRightShare;
                                        ImageView badgeImage = (ImageView) ViewFinder.findViewByIdRecursive(R.id.ivToolbarRightShare, view);
                                        if (badgeImage != null) {
                                            id = R.id.ll_tabs;
                                            // ll_tabs must be present for bind to succeed, yet no
                                            // field keeps it.
                                            LinearLayout findViewByIdRecursive3 = (LinearLayout) ViewFinder.findViewByIdRecursive(R.id.ll_tabs, view);
                                            if (findViewByIdRecursive3 != null) {
                                                id = R.id.progress_view;
                                                YoungView progressView = (YoungView) ViewFinder.findViewByIdRecursive(R.id.progress_view, view);
                                                if (progressView != null) {
                                                    id = R.id.tmp_view;
                                                    View findViewByIdRecursive4 = ViewFinder.findViewByIdRecursive(R.id.tmp_view, view);
                                                    if (findViewByIdRecursive4 != null) {
                                                        id = R.id.toolbar;
                                                        // toolbar is likewise checked for presence only.
                                                        LinearLayout findViewByIdRecursive5 = (LinearLayout) ViewFinder.findViewByIdRecursive(R.id.toolbar, view);
                                                        if (findViewByIdRecursive5 != null) {
                                                            id = R.id.tv_processing_status;
                                                            TextView titleText = (TextView) ViewFinder.findViewByIdRecursive(R.id.tv_processing_status, view);
                                                            if (titleText != null) {
                                                                id = R.id.subtitle_text;
                                                                TextView subtitleText = (TextView) ViewFinder.findViewByIdRecursive(R.id.subtitle_text, view);
                                                                if (subtitleText != null) {
                                                                    id = R.id.tv_toolbar_title;
                                                                    TextView descriptionText = (TextView) ViewFinder.findViewByIdRecursive(R.id.tv_toolbar_title, view);
                                                                    if (descriptionText != null) {
                                                                        LinearLayout linearLayout = (LinearLayout) view;
                                                                        // Reached only when all sixteen lookups returned
                                                                        // views.
                                                                        return new AdDetailBinding(findViewByIdRecursive, backButton,
                                                                                findViewByIdRecursive2, shareButton,
                                                                                likeButton, moreButton,
                                                                                coverImage, avatarImage,
                                                                                badgeImage, progressView,
                                                                                findViewByIdRecursive4, titleText,
                                                                                subtitleText,
                                                                                descriptionText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If rv_list is absent, for example, id still holds R.id.rv_list and the message ends with
        // that ID's resource name.
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // If fail returns instead of throwing, bind yields null.
        return null;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** View binding of fragment_age_home, the views the age entry screen looks up. */
public final class FaceHomeBinding {
    public final ImageButton btnHistory;
    public final CardView cameraEntry;
    public final CardView pictureEntry;
    public final ImageView avatar;
    public final ImageView mainImage;
    public final HoroscopeDetailsListBinding toolbar;
    public final RelativeLayout contentLayout;
    public final RelativeLayout pictureLayout;
    public final View bannerContainer;
    public final TextView tvOk;
    public final TextView tvOkDes;
    public final TextView tvPicDes;

    public FaceHomeBinding(ImageButton btnHistory, CardView cameraEntry, CardView pictureEntry, ImageView avatar,
            ImageView mainImage, HoroscopeDetailsListBinding toolbar, RelativeLayout contentLayout,
            RelativeLayout pictureLayout, View bannerContainer, TextView tvOk, TextView tvOkDes, TextView tvPicDes) {
        this.btnHistory = btnHistory;
        this.cameraEntry = cameraEntry;
        this.pictureEntry = pictureEntry;
        this.avatar = avatar;
        this.mainImage = mainImage;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.pictureLayout = pictureLayout;
        this.bannerContainer = bannerContainer;
        this.tvOk = tvOk;
        this.tvOkDes = tvOkDes;
        this.tvPicDes = tvPicDes;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivio.me.R;
import com.belrivio.me.weight.DetectorFaceView;

/** View binding of fragment_beauty_selete, the beauty contest's picture choice. */
public final class BeautySelectBinding {
    public final RelativeLayout root;
    public final HoroscopeDetailsListBinding header;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final DetectorFaceView faceViewFirst;
    public final DetectorFaceView faceViewSecond;
    public final TextView hintText;
    public final ImageView nextButton;

    private BeautySelectBinding(RelativeLayout root) {
        this.root = root;
        this.header = HoroscopeDetailsListBinding.bind(root.findViewById(R.id.top_bar));
        this.firstLayout = root.findViewById(R.id.rl_first_person);
        this.secondLayout = root.findViewById(R.id.rl_second_person);
        this.imageFirst = root.findViewById(R.id.first_avatar);
        this.imageSecond = root.findViewById(R.id.second_avatar);
        this.faceViewFirst = root.findViewById(R.id.first_face_view);
        this.faceViewSecond = root.findViewById(R.id.second_face_view);
        this.hintText = root.findViewById(R.id.tv_tip);
        this.nextButton = root.findViewById(R.id.next_button);
    }

    public static BeautySelectBinding bind(View view) {
        return new BeautySelectBinding((RelativeLayout) view);
    }
}

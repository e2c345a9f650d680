package unnamed;

import com.belrivio.me.presenter.DetectPresenter;
import com.belrivio.me.ui.age.DetectFragment;
import com.belrivio.me.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * The storage permission answer of the age result screen's video rows: granted saves the video
 * (type 0) or shares it to the platform the type names.
 */
public final class SaveVideoAction implements Consumer<Boolean> {
    public final DetectFragment fragment;
    public final int type;
    public final int kind;

    public SaveVideoAction(DetectFragment fragment, int type, int kind) {
        this.fragment = fragment;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean granted) {
        // type picks save (0) or a share platform and is passed to saveVideo unchanged.
        if (granted) {
            ((DetectPresenter) DetectFragment.presenterOf(fragment)).saveVideo(type);
        } else {
            // When permission is denied, nothing is saved and only a message is shown.
            ToastUtils.showMsg("don't have permission!");
        }
    }
}

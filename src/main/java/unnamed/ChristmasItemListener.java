package unnamed;

import com.belrivio.me.model.bean.ChristmasBean;

/**
 * Told which sticker the user picked in the Christmas sticker popup.
 */
public interface ChristmasItemListener {
    /**
     * Called with the picked sticker's bean, whose picture is laid over the photo.
     */
    void applyBitmapOverlay(ChristmasBean bean);
}

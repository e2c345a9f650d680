package unnamed;

import com.belrivio.me.model.bean.HoroscopeBean;

/**
 * Told which sign was picked in the sign picker, with its place in the list.
 */
public interface HoroscopeClickHandler {
    /**
     * position counts from 0; callers that store a sign id add 1.
     */
    void onHoroscopeSelected(HoroscopeBean horoscopeBean, int position);
}

/*
 * A marker interface that adds no members to the horoscope details Presenter contract.
 */
package unnamed;

import com.belrivio.me.contract.HoroscopeDetailsContract.Presenter;

public interface HoroscopeDetailsPresenter extends Presenter {
}

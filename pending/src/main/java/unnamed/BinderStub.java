/*
 * Abstract Binder base that also implements BinderInterface, with a zero transaction constant.
 */
package unnamed;

import android.os.Binder;

/**
 * 特徵: 抽象 Binder 基類。
 */
public abstract class BinderStub extends Binder implements BinderInterface {

    public static final int TRANSACTION_NONE;

    static {
        TRANSACTION_NONE = 0;
    }
}

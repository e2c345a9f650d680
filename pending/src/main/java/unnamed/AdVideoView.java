/*
 * Declares the contract for a video surface: its holder, backing view, a listener, the surface
 * size and visibility.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.NXR.LD.JXs;

public interface AdVideoView
{
    SurfaceHolder getHolder();

    View getView();

    void setListener(JXs listener);

    void setSurfaceSize(int i, int j);

    void setVisibility(int i);
}

package unnamed;

import android.view.View;

import com.belrivio.me.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.Arrays;

/**
 * A delayed set-up of a popup's content view; kind 4 fills the year/week VIP popup's banner with
 * the VIP pictures and starts its autoplay.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final View view;

    public ViewTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // kind is not checked. A content view without banner_sub_two is left as it is.
        Banner banner = this.view.findViewById(R.id.banner_sub_two);
        if (banner == null) {
            return;
        }
        // Three VIP pictures loop every 2000 ms, so a full round takes 6 s.
        banner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(R.drawable.vip_banner_1, R.drawable.vip_banner_2, R.drawable.vip_banner_3)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        }).isAutoLoop(true).setLoopTime(2000).start();
    }
}

package com.belrivio.me.ui.works;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.young.FaceHomeFragment;
import com.belrivio.me.ui.young.YoungFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class WorksFragmentTest {

    @Test
    public void worksListsTheResultOfAJob() throws Exception {
        AppStarter app = new AppStarter();
        FacePictures.pickOnFeatureHome(app, R.id.cv_young, FaceHomeFragment.class);
        FacePictures.resultPicture(app, YoungFragment.class);
        ((YoungFragment) app.top()).popTo(com.belrivio.me.ui.HomeFragment.class, false);
        app.waitFor("home", () -> app.home() != null);

        app.tapHomeEntry(R.id.ll_history, () -> app.top() instanceof WorksFragment);
        RecyclerView list = app.top().getView().findViewById(R.id.recyclerViewWorks);
        app.waitFor("a work", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

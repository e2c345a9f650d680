package com.belrivio.me.ui.works;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.FaceJobs;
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
        FaceJobs jobs = new FaceJobs();
        jobs.pickOnFeatureHome(14, FaceHomeFragment.class, true);
        jobs.resultPicture(YoungFragment.class);
        ((YoungFragment) jobs.top()).popTo(com.belrivio.me.ui.HomeFragment.class, false);
        jobs.waitFor("home", () -> jobs.app.home() != null);

        jobs.openHomeEntry(7);
        jobs.waitFor("works", () -> jobs.top() instanceof WorksFragment);
        RecyclerView list = jobs.top().getView().findViewById(R.id.recyclerViewWorks);
        jobs.waitFor("a work", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

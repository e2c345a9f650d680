/*
 * Routes clicks from many views of one fragment through a single listener class. Each instance
 * carries an integer that selects which static handler on BabyPredictionFragment runs, so one
 * listener type serves every button. The constructor fixes both the selector and the target
 * fragment, and onClick only reads them, so an instance always dispatches to the same handler.
 */
package unnamed;

import android.view.View;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;

public final class BabyPredictionClickListener implements View.OnClickListener {
   /**
    * Selector set at construction. Values 0 through 17 each pick a specific handler; any other
    * value, including a negative one, falls to the default branch.
    */
   public final int actionId;
   /**
    * Fragment passed to every handler. It is not null-checked here, so the handlers receive
    * whatever the constructor was given.
    */
   public final BabyPredictionFragment fragment;

   public BabyPredictionClickListener(int i, BabyPredictionFragment fragment) {
      this.actionId = i;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int i = this.actionId;
      BabyPredictionFragment babyPredictionFragment = this.fragment;
      switch (i) {
         case 0:
            BabyPredictionFragment.onOkClick(babyPredictionFragment);
            return;
         case 1:
            // Only this case and cases 2 and 10 also pass the clicked view to the handler; the
            // others pass the fragment alone.
            BabyPredictionFragment.onNextClick(babyPredictionFragment, view);
            return;
         case 2:
            BabyPredictionFragment.onCloseClick(babyPredictionFragment, view);
            return;
         case 3:
            BabyPredictionFragment.openTabTwo(babyPredictionFragment);
            return;
         case 4:
            BabyPredictionFragment.openTabThree(babyPredictionFragment);
            return;
         case 5:
            BabyPredictionFragment.toggleWhiteRace(babyPredictionFragment);
            return;
         case 6:
            BabyPredictionFragment.toggleAsian(babyPredictionFragment);
            return;
         case 7:
            BabyPredictionFragment.toggleHispanicAmerican(babyPredictionFragment);
            return;
         case 8:
            BabyPredictionFragment.selectCaucasian(babyPredictionFragment);
            return;
         case 9:
            BabyPredictionFragment.selectMiddleEast(babyPredictionFragment);
            return;
         case 10:
            BabyPredictionFragment.onBackClick(babyPredictionFragment, view);
            return;
         case 11:
            BabyPredictionFragment.selectNorthAfrican(babyPredictionFragment);
            return;
         case 12:
            BabyPredictionFragment.selectEastAsia(babyPredictionFragment);
            return;
         case 13:
            BabyPredictionFragment.selectSoutheastAsia(babyPredictionFragment);
            return;
         case 14:
            BabyPredictionFragment.selectSouthAsia(babyPredictionFragment);
            return;
         case 15:
            BabyPredictionFragment.selectHispanic(babyPredictionFragment);
            return;
         case 16:
            BabyPredictionFragment.selectLatinAmerican(babyPredictionFragment);
            return;
         case 17:
            BabyPredictionFragment.selectBlack(babyPredictionFragment);
            return;
         // Any selector outside 0 to 17 lands here, so an id with no matching case calls
         // selectOther instead of failing.
         default:
            BabyPredictionFragment.selectOther(babyPredictionFragment);
            return;
      }
   }
}

/*
 * Builds palm-reading results from three counts. Resource strings are loaded once into three
 * five-entry tip lists. getResult turns each count into a score through score() and into a tip
 * index through count % 5, while getDefaultResult uses fixed scores and random tips.
 */
package com.belrivio.me.ui.palm;

import android.content.Context;

import com.belrivio.me.R;
import com.belrivio.me.ui.palm.util.PalmResultBean;
import com.belrivio.me.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Database {

  private ArrayList<String> heartTip = new ArrayList<>();
  private ArrayList<String> headTip = new ArrayList<>();
  private ArrayList<String> lifeTip = new ArrayList<>();
  /**
   * Offsets that score() picks at random, either added to 4.1 or subtracted from high values.
   */
  final List<Float> scoreList = Arrays.asList(0.1f, 0.2f, 0.3f, 0.4f);

  public Database(Context context) {
    init(context);
  }

  private void init(Context context) {

    heartTip.add(context.getString(R.string.heart_line_one));
    heartTip.add(context.getString(R.string.heart_line_two));
    heartTip.add(context.getString(R.string.heart_line_three));
    heartTip.add(context.getString(R.string.heart_line_four));
    heartTip.add(context.getString(R.string.heart_line_three));

    headTip.add(context.getString(R.string.career_one));
    headTip.add(context.getString(R.string.career_two));
    headTip.add(context.getString(R.string.career_three));
    headTip.add(context.getString(R.string.career_four));
    headTip.add(context.getString(R.string.career_five));

    lifeTip.add(context.getString(R.string.life_one));
    lifeTip.add(context.getString(R.string.life_two));
    lifeTip.add(context.getString(R.string.life_three));
    lifeTip.add(context.getString(R.string.life_four));
    lifeTip.add(context.getString(R.string.life_five));
  }


  /**
   * Index into the five-entry tip lists: 12 gives 2. A negative count gives a negative index,
   * which makes get() throw.
   */
  private int modulus(int count) {

    return count % 5;
  }

  private Float score(int count) {

    // The integer division runs first, so 457 becomes 45 and then 4.5, and every count below 400
    // gives a value under 4.
    float percentage = ((float) (count / 10) / 10);
    Random random = new Random();
    LogUtils.d("score11 -->" + percentage);
    // Low values become 4.1 plus one offset, so 4.2 to 4.5. BigDecimal built from Float.toString
    // keeps the sum at exact tenths instead of float noise. Values from 4.8 up lose one offset, so
    // 5.0 becomes 4.6 to 4.9, but large counts stay large: 10.0 is still at least 9.6.
    if (percentage < 4f) {
      percentage =
          new BigDecimal(Float.toString(4.1f)).add(new BigDecimal(Float.toString(scoreList.get(
              random.nextInt(scoreList.size()))))).floatValue();
      LogUtils.d("score33 -->" + percentage);
    } else if (percentage >= 4.8) {
      percentage =
          new BigDecimal(Float.toString(percentage)).subtract(new BigDecimal(
              Float.toString(scoreList.get(random.nextInt(scoreList.size()))))).floatValue();
      LogUtils.d("score44 -->" + percentage);
    }

    LogUtils.d("score22 -->" + percentage);
    return percentage;
  }

  public PalmResultBean getDefaultResult() {

    Random random = new Random();

    // nextInt(4) picks only indices 0 to 3, so the fifth entry of each list never appears in the
    // default result.
    return new PalmResultBean(
        4.2f, heartTip.get(random.nextInt(4)), 4.4f,
        headTip.get(random.nextInt(4)),
        4.7f,
        lifeTip.get(random.nextInt(4)));
  }

  public PalmResultBean getResult(int m_count, int c_count, int f_count) {

    // One count feeds both the score and the tip of its line.
    return new PalmResultBean(
        score(m_count), heartTip.get(modulus(m_count)), score(c_count),
        headTip.get(modulus(c_count)),
        score(f_count),
        lifeTip.get(modulus(f_count)));
  }
}

/*
 * Searches a character sequence from a start index and reports where a match begins and how long
 * it is, as a ValuePair of position and length, or null when nothing matches. kind picks the
 * pattern held in context: 1 means a char array searched as single characters, and any other value
 * means a list of strings. invoke takes the sequence as p1 and the start index as an Integer p2.
 */
package unnamed;

import com.belrivio.me.ui.faceswap.FaceSwapResultFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.FirebaseTaskManager;
import com.belrivio.me.util.Task;
import com.belrivio.me.util.TaskName;
import com.belrivio.me.util.TaskStatus;
import com.belrivio.me.util.UserViewStatus;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 二元函数，按 kind 分派：0 提交换脸任务，1 查找任一字符，其他查找任一字符串。
 */
/**
 * Cases of MultiCaseFunction that served only library internals; no app code builds them and they
 * do not compile here. They wait here as they were.
 */
final class MultiCaseFunctionInternals implements BiCallback {
  /**
   * Only 1 is tested; every other value, including 0, takes the string-list search.
   */
  public final int kind;
  /**
   * A char[] when kind is 1 and a List of String otherwise; any other object fails the casts.
   */
  public final Object context;
  
  public MultiCaseFunctionInternals(final Object context, int kind) {
    this.kind = kind;
    this.context = context;
  }
  
  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.kind) {
      case 1: {
        char[] chars = (char[]) this.context;
        CharSequence sequence = (CharSequence) p1;
        // p2 is unboxed, so a null start index throws NullPointerException.
        int startIndex = (Integer) p2;
        int index = TextSearch.indexOfAnyChar(sequence, chars, startIndex, false);
        // Any hit counts as one character: chars {';'} on "a;b" from 0 give index 1 and the pair
        // (1, 1).
        if (index >= 0) {
          return new ValuePair(index, 1);
        }
        return null;
      }
      default: {
        List strings = (List) this.context;
        CharSequence sequence = (CharSequence) p1;
        int startIndex = (Integer) p2;
        Collection candidates = (Collection) strings;
        ValuePair match;
        search:
        {
          // A single candidate skips the position walk and uses TextSearch.indexOf directly,
          // keeping the matched string so its length can be reported below.
          if (candidates.size() == 1) {
            String single = (String) IterableHelpers.single((Iterable) candidates);
            int index = TextSearch.indexOf(sequence, single, startIndex, false, 4);
            if (index >= 0) {
              match = new ValuePair(index, single);
            } else {
              match = null;
            }
          } else {
            // A negative start is clamped to 0 before the range is built; positions are then
            // walked one step at a time up to range.last.
            startIndex = startIndex < 0 ? 0 : startIndex;
            SteppedRange range = new IndexRange(startIndex, sequence.length(), 1);
            int step = range.step;
            int last = range.last;
            if (sequence instanceof String) {
              // The guard skips the walk when the range is empty. Otherwise each position is
              // tested against every candidate in list order, and the first candidate that matches
              // there wins even if a longer one would too: ["ab", "abc"] on "abc" from 0 gives
              // position 0 with "ab".
              if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                while (true) {
                  String found = null;
                  Iterator iterator = candidates.iterator();
                  while (iterator.hasNext()) {
                    String candidate = (String) iterator.next();
                    // String.regionMatches returns false when the candidate would run past the end
                    // of the sequence, so candidates near the end fail rather than throw.
                    if (candidate.regionMatches(0, (String) sequence, startIndex, candidate.length())) {
                      found = candidate;
                      break;
                    }
                  }
                  if (found != null) {
                    match = new ValuePair(startIndex, found);
                    break search;
                  }
                  // Stopping on equality with last ends the walk only after the final position has
                  // been tried.
                  if (startIndex == last) {
                    break;
                  }
                  startIndex += step;
                }
              }
              // Reached when the walk finishes or is skipped; an empty candidate list lands here
              // after trying every position.
              match = null;
            } else {
              // Sequences that are not Strings take the same walk but compare through
              // TextSearch.regionMatches, since String.regionMatches needs a String argument.
              if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                while (true) {
                  String found = null;
                  Iterator iterator = candidates.iterator();
                  while (iterator.hasNext()) {
                    String candidate = (String) iterator.next();
                    if (TextSearch.regionMatches(candidate, false, 0, sequence, startIndex, candidate.length())) {
                      found = candidate;
                      break;
                    }
                  }
                  if (found != null) {
                    match = new ValuePair(startIndex, found);
                    break search;
                  }
                  if (startIndex == last) {
                    break;
                  }
                  startIndex += step;
                }
              }
              match = null;
            }
          }
        }

        // The matched string is dropped and only its length kept, so (0, "ab") becomes (0, 2).
        if (match != null) {
          Object position = match.first();
          int length = ((String) match.second()).length();
          return new ValuePair(position, length);
        }
        return null;
      }
    }
  }
}

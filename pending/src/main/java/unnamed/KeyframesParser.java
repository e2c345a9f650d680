/*
 * Reads a keyframe list from JSON. Inside the object only the "k" entry is parsed and other names
 * are skipped; trimKeyframes then links each keyframe to the next one.
 */
package unnamed;

import java.util.ArrayList;

public abstract class KeyframesParser {
   public static final TypedHolder KEY = TypedHolder.of("k");

   public static ArrayList parse(JsonReader reader, LogSink logger, float scale, ValueParser valueParser, boolean multiDimension) throws JsonReadException {
      ArrayList keyframes = new ArrayList<>();
      // As the warning says, a value of token kind 6 is treated as an expression: it is logged and
      // an empty list is returned without reading further.
      if (reader.peek() == 6) {
         logger.warn("Lottie doesn't support expressions.");
         return keyframes;
      }

      reader.beginObject();
      while (reader.hasNext()) {
         if (reader.selectName(KEY) != 0) {
            reader.skipValue();
            continue;
         }

         if (reader.peek() == 1) {
            reader.beginArray();
            // If the array's first token is kind 7, a single keyframe is parsed from inside the
            // array with the flag false; otherwise each element is parsed as its own keyframe with
            // the flag true.
            if (reader.peek() == 7) {
               keyframes.add(KeyframeParser.parse(reader, logger, scale, valueParser, false, multiDimension));
            } else {
               while (reader.hasNext()) {
                  keyframes.add(KeyframeParser.parse(reader, logger, scale, valueParser, true, multiDimension));
               }
            }

            reader.endArray();
            continue;
         }

         keyframes.add(KeyframeParser.parse(reader, logger, scale, valueParser, false, multiDimension));
      }

      reader.endObject();
      trimKeyframes(keyframes);
      return keyframes;
   }

   public static void trimKeyframes(ArrayList keyframes) {
      int size = keyframes.size();

      for (int i = 0; i < size - 1; ++i) {
         Keyframe keyframe = (Keyframe) keyframes.get(i);
         Keyframe next = (Keyframe) keyframes.get(i + 1);
         // Each keyframe ends where the next one starts and, if it has no end value, borrows the
         // next keyframe's start value, after which a path keyframe rebuilds its path. Starts of
         // 0, 10 and 20 give the first two keyframes end frames of 10 and 20.
         keyframe.endFrame = next.startFrame;
         if (keyframe.endValue == null) {
            Object startValue = next.startValue;
            if (startValue != null) {
               keyframe.endValue = startValue;
               if (keyframe instanceof PathKeyframe) {
                  ((PathKeyframe) keyframe).createPath();
               }
            }
         }
      }

      Keyframe last = (Keyframe) keyframes.get(size - 1);
      // A last keyframe missing either value is dropped, unless it is the only keyframe.
      if ((last.startValue == null || last.endValue == null) && keyframes.size() > 1) {
         keyframes.remove(last);
      }
   }
}

/*
 * Reads one keyed record from o02 and builds a ds0 from the text, the font value, the sizes, the
 * justification, the spacings, two values read through a12.a, the stroke width, a flag and two
 * scaled points. The position of each key in names selects its switch case, so reordering names
 * changes which field a key fills. Keys that are not in names reach the default branch. Fields
 * whose keys are absent keep the defaults set at the top.
 */
package unnamed;

import android.graphics.PointF;

public final class DocumentDataParser implements gq4 {
   public static final DocumentDataParser instance = new DocumentDataParser();
   /**
    * Thirteen keys: index 0 ("t") through 12 ("sz") line up with cases 0 through 12 in N.
    */
   public static final mv0 names = mv0.K0("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

   @Override
   public final Object N(o02 reader, float scale) throws uz1 {
      reader.h();
      float fontSize = 0.0F;
      float lineHeight = 0.0F;
      float letterSpacing = 0.0F;
      float strokeWidth = 0.0F;
      int translateX = 0;
      int fillColor = 0;
      int strokeColor = 0;
      // The value for key "of" defaults to true when that key is missing.
      boolean hidden = true;
      int justification = 3;
      String text = null;
      String fontFamily = null;
      PointF point = null;
      PointF size = null;

      while (reader.o()) {
         switch (reader.w(names)) {
            case 0:
               text = reader.t();
               break;
            case 1:
               fontFamily = reader.t();
               break;
            case 2:
               fontSize = (float) reader.r();
               break;
            case 3:
               // Only 0, 1 and 2 index into fc0.C(3); any other number, like a missing key, leaves
               // 3.
               justification = reader.s();
               if (justification <= 2 && justification >= 0) {
                  justification = fc0.C(3)[justification];
               } else {
                  justification = 3;
               }
               break;
            case 4:
               translateX = reader.s();
               break;
            case 5:
               lineHeight = (float) reader.r();
               break;
            case 6:
               letterSpacing = (float) reader.r();
               break;
            case 7:
               fillColor = a12.a(reader);
               break;
            case 8:
               strokeColor = a12.a(reader);
               break;
            case 9:
               strokeWidth = (float) reader.r();
               break;
            case 10:
               hidden = reader.q();
               break;
            case 11:
               reader.d();
               // Both numbers are multiplied by scale, so with scale 2 the inputs 10 and 5 give
               // the point (20, 10).
               float x = (float) reader.r() * scale;
               float y = (float) reader.r() * scale;
               point = new PointF(x, y);
               reader.k();
               break;
            case 12:
               // Same two-number reading as for "ps", scaled the same way, for the "sz" key.
               reader.d();
               float px = (float) reader.r() * scale;
               float py = (float) reader.r() * scale;
               size = new PointF(px, py);
               reader.k();
               break;
            default:
               reader.x();
               reader.y();
         }
      }

      reader.m();
      ds0 documentData = new ds0();
      documentData.a = text;
      documentData.b = fontFamily;
      documentData.c = fontSize;
      documentData.d = justification;
      documentData.e = translateX;
      documentData.f = lineHeight;
      documentData.g = letterSpacing;
      documentData.h = fillColor;
      documentData.i = strokeColor;
      documentData.j = strokeWidth;
      documentData.k = hidden;
      documentData.l = point;
      documentData.m = size;
      return documentData;
   }
}

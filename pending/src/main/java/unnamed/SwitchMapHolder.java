package unnamed;

public abstract class SwitchMapHolder {
   public static final int[] $SwitchMap$unnamed$Mode;

   static {
      // entries for constants missing at runtime stay zero
      int[] map = new int[Mode.values().length];

      // Mode needs at least three constants. Otherwise these stores throw an exception the catch
      // does not take.
      try {
         map[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[2] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$Mode = map;
   }
}

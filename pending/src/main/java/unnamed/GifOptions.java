/*
 * Defines two shared load options keyed by fixed names: a decode format defaulting to
 * ImageDecodeFormat.DEFAULT, and an animation switch defaulting to false.
 */
package unnamed;

public abstract class GifOptions {
   public static final LoadOption DECODE_FORMAT;
   public static final LoadOption DISABLE_ANIMATION;

   static {
      DECODE_FORMAT = LoadOption.of(ImageDecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
      DISABLE_ANIMATION = LoadOption.of(false, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
   }
}

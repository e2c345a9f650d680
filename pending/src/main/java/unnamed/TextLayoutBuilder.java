/*
 * Builds a StaticLayout for the given text and width, copying the TextView's line spacing, font
 * padding, break strategy and hyphenation frequency. It then lets a LayoutBuilderConfigurer adjust
 * the builder before building.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextLayoutBuilder {

    @NonNull
    public static StaticLayout createStaticLayout(@NonNull CharSequence charSequence,
                          @NonNull Layout.Alignment alignment,
                          int width, int maximumNumberOfLines,
                          @NonNull TextView view, @NonNull TextPaint textPaint,
                          @NonNull LayoutBuilderConfigurer deleteRunner) {
        // The whole text range, from 0 to length, is laid out, and a max-lines value of -1 means
        // unlimited and is turned into Integer.MAX_VALUE.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textPaint, width)
                .setAlignment(alignment)
                .setLineSpacing(view.getLineSpacingExtra(),
                        view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .setBreakStrategy(view.getBreakStrategy())
                .setHyphenationFrequency(view.getHyphenationFrequency())
                .setMaxLines(maximumNumberOfLines == -1 ? Integer.MAX_VALUE : maximumNumberOfLines);

        // The configurer may have changed some builder settings before throwing, and those changes
        // stay in the built layout.
        try {
            deleteRunner.configure(builder, view);
        } catch (ClassCastException e) {
            // The layout is built without the extra configuration.
        }

        return builder.build();
    }
}

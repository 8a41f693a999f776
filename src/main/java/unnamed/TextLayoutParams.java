/*
 * Captures the four inputs of text precomputation, a paint, a direction heuristic, a break
 * strategy and a hyphenation frequency, either read from a PrecomputedText.Params or given
 * directly. Equality looks into the paint's text attributes rather than the paint reference, so
 * two separately built paints with the same settings compare equal.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic textDirectionHeuristic,
                            int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Runs the parameters through the platform builder before they are stored.
            new PrecomputedText.Params.Builder(paint)
                .setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency)
                .setTextDirection(textDirectionHeuristic)
                .build();
        }

        // On every API level the fields take the arguments as passed; the builder result above is
        // not kept.
        this.paint = paint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextLayoutParams)) return false;
        final TextLayoutParams other = (TextLayoutParams) o;
        // Floats are compared with ==, so a NaN setting never matches. Font feature settings use
        // TextUtils.equals, which accepts nulls on both sides, and the typeface check also handles
        // null. textDirection must be the same instance.
        return this.breakStrategy == other.breakStrategy
            && this.hyphenationFrequency == other.hyphenationFrequency
            && this.paint.getTextSize() == other.paint.getTextSize()
            && this.paint.getTextScaleX() == other.paint.getTextScaleX()
            && this.paint.getTextSkewX() == other.paint.getTextSkewX()
            && this.paint.getLetterSpacing() == other.paint.getLetterSpacing()
            && TextUtils.equals(this.paint.getFontFeatureSettings(),
                other.paint.getFontFeatureSettings())
            && this.paint.getFlags() == other.paint.getFlags()
            && this.paint.isElegantTextHeight() == other.paint.isElegantTextHeight()
            && this.paint.getTextLocales().equals(other.paint.getTextLocales())
            && (this.paint.getTypeface() == null
                ? other.paint.getTypeface() == null
                : this.paint.getTypeface().equals(other.paint.getTypeface()))
            && this.textDirection == other.textDirection;
    }

    @Override
    public final int hashCode() {
        // Hashes the same attributes that equals compares, apart from the font feature settings.
        return Objects.hash(paint.getTextSize(),
            paint.getTextScaleX(),
            paint.getTextSkewX(),
            paint.getLetterSpacing(),
            paint.getFlags(),
            paint.getTextLocales(),
            paint.getTypeface(),
            paint.isElegantTextHeight(),
            textDirection,
            breakStrategy,
            hyphenationFrequency);
    }

    @Override
    public final String toString() {
        // Lists the font variation settings, which equals ignores, and leaves out the font feature
        // settings and flags that equals does compare.
        return "{"
                + "textSize=" + paint.getTextSize()
                + ", textScaleX=" + paint.getTextScaleX()
                + ", textSkewX=" + paint.getTextSkewX()
                + ", letterSpacing=" + paint.getLetterSpacing()
                + ", elegantTextHeight=" + paint.isElegantTextHeight()
                + ", textLocale=" + paint.getTextLocales()
                + ", typeface=" + paint.getTypeface()
                + ", variationSettings=" + paint.getFontVariationSettings()
                + ", textDir=" + textDirection
                + ", breakStrategy=" + breakStrategy
                + ", hyphenationFrequency=" + hyphenationFrequency
                + "}";
    }
}

/*
 * Wraps a compiled java.util.regex Pattern and offers a first-match search and a replace-all that
 * builds each replacement from a callback. replace calls find to get the first match. It then
 * keeps searching the same input from just past the previous match, copying the text between
 * matches and the callback's output into one builder.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {
    public final Pattern pattern;

    public RegexWrapper(String str, int i) {
        Pattern compile = Pattern.compile(str, 66);
        compile.getClass();
        this.pattern = compile;
    }

    /**
     * Searches from index 0 of the input and returns null when nothing matches; otherwise it
     * returns a MatchResult holding the matcher and the input.
     */
    public static MatchResult find(RegexWrapper regex, CharSequence charSequence) {
        regex.getClass();
        charSequence.getClass();
        Pattern pattern = regex.pattern;
        Matcher matcher = pattern.matcher(charSequence);
        matcher.getClass();
        if (matcher.find(0)) {
            return new MatchResult(matcher, charSequence);
        }
        return null;
    }

    public final String replace(Action transform, String str) {
        str.getClass();
        MatchResult find = find(this, str);
        // With no match at all, the input comes back unchanged as a string.
        if (find == null) {
            return str.toString();
        }
        int length = str.length();
        StringBuilder sb = new StringBuilder(length);
        int i = 0;
        // For the pattern a, the input xaya and a transform returning -, matches at 1 and 3
        // produce x-y-, and the loop stops once i reaches the length 4.
        do {
            Matcher matcher = find.matcher;
            // Copies the unmatched text from i up to the start of the match, then appends the
            // transform's text in place of the match; i then moves past the match.
            sb.append(str, i, ListUtils.rangeUntil(matcher.start(), matcher.end()).first);
            sb.append((CharSequence) transform.invoke(find));
            i = ListUtils.rangeUntil(matcher.start(), matcher.end()).last + 1;
            CharSequence charSequence = find.input;
            int start = matcher.end();
            // An empty match advances by one to avoid matching at the same position again
            if (matcher.end() == matcher.start()) {
                start++;
            }
            find = null;
            // A restart position beyond the input, as after an empty match at the very end, leaves
            // no further match and ends the loop.
            if (start <= charSequence.length()) {
                Matcher matcher2 = matcher.pattern().matcher(charSequence);
                matcher2.getClass();
                if (matcher2.find(start)) {
                    find = new MatchResult(matcher2, charSequence);
                }
            }
        } while (i < length && find != null);
        // Appends any text after the last match, for example the z in xaz.
        if (i < length) {
            sb.append(str, i, length);
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        pattern.getClass();
        return pattern;
    }

    public RegexWrapper(String str) {
        Pattern compile = Pattern.compile(str);
        compile.getClass();
        this.pattern = compile;
    }
}

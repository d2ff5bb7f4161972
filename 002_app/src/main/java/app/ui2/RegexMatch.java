// kotlin.text.MatcherMatchResult under the name the shrunk code uses; that class is private to the stdlib, so the same match is found again through the public kotlin.text.Regex
package app.ui2;

import java.util.List;
import java.util.regex.Matcher;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexMatch {
    public final MatchResult match;

    public RegexMatch(int kind, Matcher matcher, String input) {
        this.match = new Regex(matcher.pattern()).find(input, matcher.start());
    }

    public List groupValues() {
        return match.getGroupValues();
    }
}

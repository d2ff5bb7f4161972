// the library half of this name: kotlin.text.MatcherMatchResult (private to the stdlib, so the same match is found again through the public kotlin.text.Regex); the app's own account client under this name comes with a later issue
package app.ui2;

import java.util.List;
import java.util.regex.Matcher;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class ApiClient {
    public final MatchResult match;

    public ApiClient(int kind, Matcher matcher, String input) {
        this.match = new Regex(matcher.pattern()).find(input, matcher.start());
    }

    public List groups() {
        return match.getGroupValues();
    }
}

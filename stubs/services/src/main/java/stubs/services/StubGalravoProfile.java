/*
 * Stand-in (stubs/services) for the player's profile in the Galravo web service's answer to
 * launcher-api.example/api/profile: the account as "user", and the profile the app's settings tab
 * shows (experience, nick colour, badges, the day streak, play time) from games.json's
 * "galravo"."profiles", by account id.
 */
package stubs.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StubGalravoProfile {
    private StubGalravoProfile() {
    }

    /** Adds to [answer] the signed-in [account] and, where [data] has one, its profile. */
    static void addTo(JsonObject answer, JsonObject account, JsonObject data) {
        JsonObject user = new JsonObject();
        user.add("id", account.get("id"));
        user.add("nickname", account.get("nickname"));
        answer.add("user", user);
        JsonObject profiles = data.getAsJsonObject("profiles");
        JsonObject profile = profiles == null ? null : profiles.getAsJsonObject(account.get("id").getAsString());
        if (profile == null) return;
        for (String key : profile.keySet()) {
            JsonElement value = profile.get(key);
            answer.add(key, value.deepCopy());
        }
    }
}

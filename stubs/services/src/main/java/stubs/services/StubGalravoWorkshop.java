/*
 * Stand-in (stubs/services) for the workshop part of the Galravo web service's profile
 * (launcher-api.example/api/profile, "workshop"): games.json's "galravo"."workshop" items, each
 * marked owned when the account's wallet (StubGalravoWallet) holds it or has it on, the items on
 * (cosmetics/equipped, as StubGalravoWallet keeps them) and the balance in whole units.
 */
package stubs.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StubGalravoWorkshop {
    private StubGalravoWorkshop() {
    }

    /** Adds "workshop" to the profile [answer] of the signed-in account [id]. */
    static void addTo(JsonObject answer, JsonObject galravo, String id) {
        JsonObject account = StubGalravoWallet.of(galravo).account(id);
        JsonObject workshop = new JsonObject();
        workshop.add("shop", galravo.getAsJsonObject("workshop").get("shop"));
        JsonObject equipped = account != null ? account.getAsJsonObject("equipped") : new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement element : galravo.getAsJsonObject("workshop").getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String slot = item.get("slot").getAsString();
            String key = slot + ":" + item.get("id").getAsString();
            boolean owned = equipped.has(slot) && equipped.get(slot).getAsString().equals(item.get("id").getAsString());
            if (account != null) {
                for (JsonElement o : account.getAsJsonArray("owned")) owned |= o.getAsString().equals(key);
            }
            item.addProperty("key", key);
            item.addProperty("owned", owned);
            items.add(item);
        }
        workshop.add("items", items);
        workshop.add("equipped", equipped);
        if (account != null) workshop.addProperty("vords", (account.get("paid").getAsLong() + account.get("bonus").getAsLong()) / 100);
        answer.add("workshop", workshop);
    }
}

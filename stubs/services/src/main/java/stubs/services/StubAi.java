/*
 * Stand-in (stubs/services) for the chat-completions service at ai.example: it reads the request's
 * last message and answers in that service's reply shape with a plan made from the words of the
 * player's wish (a game version, a preset, a theme, a screen to open, a launch), with the mods of
 * the Modrinth stand-in that fit the instance and are not installed yet, or, for receipts, with a
 * summary of them.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StubAi {
    private static final Gson GSON = new Gson();
    private static final String[][] WORDS = {{"流畅", "preset", "smooth"}, {"均衡", "preset", "balanced"},
            {"性能", "preset", "performance"}, {"矿石", "theme", "ore"}, {"苔原", "theme", "moss"}, {"深海", "theme", "deep"},
            {"实例库", "instances", null}, {"版本", "versions", null}, {"模组", "mods", null}, {"触控", "controls", null}};

    private StubAi() {
    }

    static byte[] answer(InputStream request, StubModrinth modrinth) throws IOException {
        JsonArray messages = GSON.fromJson(new InputStreamReader(request, StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonArray("messages");
        // Only the last message is read; the earlier conversation and any model or sampling
        // settings in the request are ignored, unlike a real chat-completions service.
        JsonObject asked = GSON.fromJson(messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString(), JsonObject.class);
        JsonObject reply = new JsonObject();
        if (asked.has("receipts")) {
            int done = 0;
            int failed = 0;
            for (JsonElement receipt : asked.getAsJsonArray("receipts")) {
                if (receipt.getAsJsonObject().has("error")) failed++;
                else done++;
            }
            reply.addProperty("message", "完成 " + done + " 步" + (failed > 0 ? "，失败 " + failed + " 步" : ""));
        } else if (asked.has("known_projects")) {
            JsonArray projects = modrinth.fitting(asked.get("minecraft").getAsString(), asked.get("loader").getAsString(),
                    asked.getAsJsonArray("known_projects"));
            reply.addProperty("message", "适合 " + asked.get("minecraft").getAsString() + " 的 " + projects.size() + " 个模组");
            reply.add("projects", projects);
        } else {
            String wish = asked.get("user").getAsString();
            JsonArray steps = new JsonArray();
            String target = "";
            Matcher version = Pattern.compile("\\d+\\.\\d+(\\.\\d+)?").matcher(wish);
            if (version.find()) {
                steps.add(step("create_profile", "version", version.group()));
                target = "$created";
            }
            for (String[] word : WORDS) {
                if (!wish.contains(word[0])) continue;
                JsonObject step = step(word[1], word[1], word[2]);
                if (!word[1].equals("theme")) step.addProperty("profile_id", target);
                steps.add(step);
            }
            if (wish.contains("启动")) steps.add(step("launch", "profile_id", target));
            reply.addProperty("message", steps.size() == 0 ? "请再说具体一点" : "按你的话排了 " + steps.size() + " 步");
            reply.add("steps", steps);
        }
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", reply.toString());
        JsonObject choice = new JsonObject();
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        // The answer carries only choices with one message, whereas a real chat-completions answer
        // also carries fields such as id, usage and finish_reason.
        JsonObject answer = new JsonObject();
        answer.add("choices", choices);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject step(String action, String key, String value) {
        JsonObject step = new JsonObject();
        step.addProperty("action", action);
        if (value != null) step.addProperty(key, value);
        return step;
    }
}

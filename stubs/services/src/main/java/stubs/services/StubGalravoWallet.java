/*
 * Stand-in (stubs/services) for the Galravo web service's paid side on launcher-api.example/api/:
 * the hosting of the player's own servers (hosting/config, hosting/servers: created, started,
 * stopped (each change ends a second after it began), deleted, their access, their console log and
 * commands; the servers are plain records, no game server runs), the wallet (hosting/balance: paid
 * and bonus units, history, Plus), the payments, a billing stand-in (payments/topup gives a payment
 * page on the site whose payment never completes: payments/<id> stays pending until the player
 * cancels it there (launcher-site.example/api/pay/<id>/cancel); payments/plus buys Plus from the
 * wallet, where bonus units cover at most half the price and no paid units ever arrive, so it
 * answers 402), the cosmetics put on (cosmetics/equipped: only what the account owns; the workshop
 * part of the profile, its shop closed by a test switch, -Dstubs.galravo.shop=closed) and the quests
 * (quests, quests/<slot>/claim).
 * Its data is games.json's "galravo"."wallet"; StubGalravo hands it the signed-in account.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps a mutable per-account copy of the "wallet" data and answers the paid-side API endpoints
 * from it, with one instance per distinct galravo object cached by `of()`. `handle` and `workshop`
 * are synchronized on that instance, so requests to it take turns. `handle` first claims the path
 * by prefix, then answers 401 without a signed-in account. Otherwise it gives an unknown account
 * an empty record and passes the request to `answer`, which dispatches on method plus path.
 * Failures travel as objects with a "status!" member, which `handle` removes and sends as the HTTP
 * status (200 when absent). One counter numbers both servers and payments. Server state changes
 * take effect lazily: `settle` moves a record on only when it is listed or acted on at least a
 * second after "since". Amounts are kept in hundredths, so "vords" is (paid + bonus) / 100, and a
 * quest's reward adds to bonus through `spend` with a negative amount.
 */
final class StubGalravoWallet {
    private static final Gson GSON = new Gson();
    private static final Map<JsonObject, StubGalravoWallet> BY_DATA = new ConcurrentHashMap<>();
    private static final Pattern SERVER = Pattern.compile("/api/hosting/servers/([A-Za-z0-9_-]+)(/(start|stop|access|console))?");

    private final JsonObject config;
    private final JsonArray workshop;
    /** Each account's wallet, servers, cosmetics and quests as the requests leave them. */
    private final JsonObject accounts;
    private int next = 1;

    private StubGalravoWallet(JsonObject galravo) {
        JsonObject wallet = galravo.getAsJsonObject("wallet").deepCopy();
        this.config = wallet.getAsJsonObject("config");
        this.workshop = wallet.getAsJsonArray("workshop");
        this.accounts = wallet.getAsJsonObject("accounts");
    }

    static StubGalravoWallet of(JsonObject galravo) {
        return BY_DATA.computeIfAbsent(galravo, StubGalravoWallet::new);
    }

    /**
     * The workshop part of the signed-in player's profile: the items with what the account owns,
     * what it wears and its spendable units.
     */
    synchronized void workshop(JsonObject profile, JsonObject signedIn) {
        JsonObject account = signedIn == null ? null : accounts.getAsJsonObject(signedIn.get("id").getAsString());
        if (account == null) return;
        JsonArray items = new JsonArray();
        for (JsonElement element : workshop) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String key = item.get("slot").getAsString() + ":" + item.get("id").getAsString();
            item.addProperty("key", key);
            item.addProperty("owned", account.getAsJsonArray("owned").contains(new com.google.gson.JsonPrimitive(key)));
            items.add(item);
        }
        JsonObject part = new JsonObject();
        part.addProperty("shop", !"closed".equals(System.getProperty("stubs.galravo.shop")));
        part.addProperty("vords", (account.get("paid").getAsLong() + account.get("bonus").getAsLong()) / 100);
        part.add("items", items);
        part.add("equipped", account.getAsJsonObject("equipped"));
        profile.add("workshop", part);
    }

    /** Answers [path] when it is one of these endpoints (false: not one of them). */
    synchronized boolean handle(HttpExchange exchange, String path, JsonObject request, JsonObject signedIn) throws IOException {
        String method = exchange.getRequestMethod();
        boolean ours = path.startsWith("/api/hosting/") || path.startsWith("/api/payments/") || path.startsWith("/api/quests")
                || path.equals("/api/cosmetics/equipped") || path.startsWith("/api/pay/");
        if (!ours) return false;
        if (request == null) request = new JsonObject();
        JsonObject answer;
        if (signedIn == null) {
            answer = error(401, "Войди заново.");
        } else {
            JsonObject account = accounts.getAsJsonObject(signedIn.get("id").getAsString());
            if (account == null) {
                account = GSON.fromJson("{\"paid\":0,\"bonus\":0,\"history\":[],\"plus\":{\"active\":false},\"owned\":[],\"equipped\":{},\"quests\":[]}", JsonObject.class);
                accounts.add(signedIn.get("id").getAsString(), account);
            }
            answer = answer(method, path, exchange.getRequestURI().getRawQuery(), request, account);
        }
        int status = answer.has("status!") ? answer.remove("status!").getAsInt() : 200;
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
        return true;
    }

    private JsonObject answer(String method, String path, String query, JsonObject request, JsonObject account) {
        Matcher server = SERVER.matcher(path);
        switch (method + " " + path) {
            case "GET /api/hosting/config":
                return config;
            case "GET /api/hosting/balance":
                return balance(account);
            case "GET /api/hosting/servers": {
                JsonArray items = new JsonArray();
                for (JsonElement s : servers(account)) {
                    settle(s.getAsJsonObject());
                    items.add(view(s.getAsJsonObject()));
                }
                JsonObject list = new JsonObject();
                list.add("items", items);
                return list;
            }
            case "POST /api/hosting/servers":
                return create(request, account);
            case "POST /api/payments/topup":
                return topUp(request, account);
            case "POST /api/payments/plus":
                return buyPlus(request, account);
            case "PUT /api/payments/plus": {
                JsonObject plus = account.getAsJsonObject("plus");
                if (!plus.get("active").getAsBoolean()) return error(409, "GALRAVO+ не подключён — сначала подключи его.");
                plus.addProperty("autoRenew", request.has("autoRenew") && request.get("autoRenew").getAsBoolean());
                return plus;
            }
            case "PUT /api/cosmetics/equipped":
                return equip(request, account);
            case "GET /api/quests":
                return quests(account);
            default:
        }
        if (method.equals("GET") && path.startsWith("/api/payments/")) {
            JsonObject payment = payments(account).getAsJsonObject(path.substring("/api/payments/".length()));
            if (payment == null) return error(404, "Нет такого платежа.");
            JsonObject reply = new JsonObject();
            reply.add("payment", payment);
            return reply;
        }
        Matcher cancel = Pattern.compile("/api/pay/([A-Za-z0-9-]+)/cancel").matcher(path);
        if (method.equals("POST") && cancel.matches()) {
            JsonObject payment = payments(account).getAsJsonObject(cancel.group(1));
            if (payment == null) return error(404, "Нет такого платежа.");
            if (!payment.get("status").getAsString().equals("pending")) return error(409, "Платёж уже закрыт.");
            payment.addProperty("status", "canceled");
            return payment;
        }
        Matcher claim = Pattern.compile("/api/quests/(\\d+)/claim").matcher(path);
        if (method.equals("POST") && claim.matches()) return claim(Integer.parseInt(claim.group(1)), account);
        if (server.matches()) {
            JsonObject record = null;
            for (JsonElement s : servers(account)) {
                if (s.getAsJsonObject().get("id").getAsString().equals(server.group(1))) record = s.getAsJsonObject();
            }
            if (record == null) return error(404, "Нет такого сервера.");
            return serverAction(method, server.group(3), query, request, account, record);
        }
        return error(404, "Нет такого адреса.");
    }

    private static JsonObject error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        error.addProperty("status!", status);
        return error;
    }

    private static JsonArray servers(JsonObject account) {
        if (!account.has("servers")) account.add("servers", new JsonArray());
        return account.getAsJsonArray("servers");
    }

    private static JsonObject payments(JsonObject account) {
        if (!account.has("payments")) account.add("payments", new JsonObject());
        return account.getAsJsonObject("payments");
    }

    private JsonObject balance(JsonObject account) {
        JsonObject balance = new JsonObject();
        long paid = account.get("paid").getAsLong();
        long bonus = account.get("bonus").getAsLong();
        balance.addProperty("paid", paid);
        balance.addProperty("bonus", bonus);
        balance.addProperty("spendable", paid + bonus);
        JsonObject reply = new JsonObject();
        reply.add("balance", balance);
        reply.add("history", account.getAsJsonArray("history"));
        reply.add("plus", account.getAsJsonObject("plus"));
        return reply;
    }

    /** Takes [kop] (a negative amount gives) from bonus up to [maxBonus], the rest from paid; a history line, newest first. */
    private static void spend(JsonObject account, long kop, long maxBonus, String kind, String note) {
        long bonus = account.get("bonus").getAsLong();
        long fromBonus = kop < 0 ? kop : Math.min(bonus, Math.min(kop, maxBonus));
        account.addProperty("bonus", bonus - fromBonus);
        account.addProperty("paid", account.get("paid").getAsLong() - (kop - fromBonus));
        JsonObject line = new JsonObject();
        line.addProperty("amount", -kop);
        line.addProperty("kind", kind);
        line.addProperty("note", note);
        line.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        JsonArray history = new JsonArray();
        history.add(line);
        history.addAll(account.getAsJsonArray("history"));
        account.add("history", history);
    }

    private JsonObject plan(String id) {
        for (JsonElement plan : config.getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("id").getAsString().equals(id)) return plan.getAsJsonObject();
        }
        JsonObject trial = config.getAsJsonObject("trialPlan");
        return trial.get("id").getAsString().equals(id) ? trial : null;
    }

    private JsonObject create(JsonObject request, JsonObject account) {
        for (JsonElement s : servers(account)) {
            JsonObject existing = s.getAsJsonObject();
            if (request.has("requestId") && existing.get("requestId").getAsString().equals(request.get("requestId").getAsString())) return view(existing);
        }
        String name = request.has("name") ? request.get("name").getAsString() : "";
        JsonObject plan = request.has("plan") ? plan(request.get("plan").getAsString()) : null;
        int hours = request.has("hours") ? request.get("hours").getAsInt() : 0;
        if (!request.has("eula") || !request.get("eula").getAsBoolean()) return error(400, "Нужно принять EULA Minecraft.");
        if (name.length() < 3 || name.length() > 32) return error(400, "Имя сервера — от 3 до 32 символов.");
        if (plan == null) return error(400, "Нет такого тарифа.");
        if (hours < 1 || hours > 24) return error(400, "Часов — от 1 до 24.");
        JsonObject spec = request.has("spec") ? request.getAsJsonObject("spec") : new JsonObject();
        if (!spec.has("minecraft")) return error(400, "Укажи версию Minecraft.");
        long cost = plan.get("perHour").getAsLong() * hours;
        if (account.get("paid").getAsLong() + account.get("bonus").getAsLong() < cost) {
            return error(402, "Не хватает вордов на " + hours + " ч. сервера.");
        }
        spend(account, cost, cost, "hosting", "Сервер «" + name + "»: " + hours + " ч.");
        String id = "srv" + next++;
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("requestId", request.has("requestId") ? request.get("requestId").getAsString() : id);
        record.addProperty("name", name);
        record.addProperty("plan", plan.get("id").getAsString());
        record.addProperty("perHour", plan.get("perHour").getAsLong());
        record.add("spec", spec);
        record.addProperty("access", "friends");
        record.addProperty("hoursLeft", hours);
        record.addProperty("players", 0);
        record.addProperty("address", id + ".play.launcher.example");
        record.add("console", new JsonArray());
        change(record, "creating", "Готовим мир");
        servers(account).add(record);
        return view(record);
    }

    private static void log(JsonObject record, String text) {
        JsonArray console = record.getAsJsonArray("console");
        JsonObject line = new JsonObject();
        line.addProperty("seq", console.size() + 1);
        line.addProperty("text", text);
        console.add(line);
    }

    /** A server as the service shows it: the record less its console and bookkeeping. */
    private static JsonObject view(JsonObject record) {
        JsonObject view = record.deepCopy();
        view.remove("console");
        view.remove("since");
        view.remove("requestId");
        return view;
    }

    /** A server's state and stage from now on; "since" times the change. */
    private static void change(JsonObject record, String state, String stage) {
        record.addProperty("state", state);
        if (stage == null) record.remove("stage");
        else record.addProperty("stage", stage);
        record.addProperty("since", System.currentTimeMillis());
    }

    /** A change under way ends a second after it began, as the host's machine would finish it. */
    private static void settle(JsonObject record) {
        if (System.currentTimeMillis() - record.get("since").getAsLong() < 1000) return;
        switch (record.get("state").getAsString()) {
            case "creating":
            case "stopping":
                change(record, "sleeping", null);
                break;
            case "starting":
                log(record, "Done! For help, type \"help\"");
                change(record, "running", null);
                break;
            default:
        }
    }

    private JsonObject serverAction(String method, String action, String query, JsonObject request, JsonObject account, JsonObject record) {
        settle(record);
        String state = record.get("state").getAsString();
        boolean running = state.equals("running");
        switch (method + " " + action) {
            case "POST start":
                if (!state.equals("sleeping")) return error(409, running ? "Сервер уже работает." : "Подожди, сервер ещё занят.");
                log(record, "Starting minecraft server version " + record.getAsJsonObject("spec").get("minecraft").getAsString());
                change(record, "starting", "Запускаем");
                return view(record);
            case "POST stop":
                if (!running) return error(409, "Сервер не работает.");
                log(record, "Stopping the server");
                change(record, "stopping", "Сохраняем мир");
                return view(record);
            case "PUT access": {
                String access = request.has("access") ? request.get("access").getAsString() : "";
                if (!access.equals("friends") && !access.equals("everyone")) return error(400, "Доступ — friends или everyone.");
                record.addProperty("access", access);
                return view(record);
            }
            case "GET console": {
                long after = query != null && query.startsWith("after=") ? Long.parseLong(query.substring(6)) : 0;
                JsonArray lines = new JsonArray();
                for (JsonElement line : record.getAsJsonArray("console")) {
                    if (line.getAsJsonObject().get("seq").getAsLong() > after) lines.add(line);
                }
                JsonObject reply = new JsonObject();
                reply.add("lines", lines);
                return reply;
            }
            case "POST console": {
                if (!running) return error(409, "Сервер не запущен — сначала запусти его.");
                String command = request.has("command") ? request.get("command").getAsString().trim() : "";
                if (command.isEmpty()) return error(400, "Пустая команда.");
                log(record, "> " + command);
                if (command.equals("list")) {
                    log(record, "There are " + record.get("players").getAsInt() + " of a max of "
                            + plan(record.get("plan").getAsString()).get("players").getAsInt() + " players online:");
                } else if (command.startsWith("say ")) {
                    log(record, "[Server] " + command.substring(4));
                } else {
                    log(record, "Unknown or incomplete command: " + command);
                }
                return new JsonObject();
            }
            case "DELETE null":
                if (!state.equals("sleeping")) return error(409, "Сначала останови сервер.");
                if (!request.has("confirm") || !request.get("confirm").getAsBoolean()) return error(400, "Подтверди удаление.");
                servers(account).remove(record);
                return new JsonObject();
            default:
                return error(405, "Так нельзя.");
        }
    }

    private JsonObject topUp(JsonObject request, JsonObject account) {
        JsonObject topup = config.getAsJsonObject("topup");
        long amount = request.has("amount") ? request.get("amount").getAsLong() : 0;
        String method = request.has("method") ? request.get("method").getAsString() : "";
        if (amount < topup.get("min").getAsLong() || amount > topup.get("max").getAsLong()) {
            return error(400, "Сумма — от " + topup.get("min").getAsLong() + " до " + topup.get("max").getAsLong() + ".");
        }
        JsonElement allowed = config.getAsJsonObject("methods").get(method);
        if (allowed == null || !allowed.getAsBoolean()) return error(400, "Этот способ оплаты недоступен.");
        long percent = 0;
        for (JsonElement tier : topup.getAsJsonArray("bonuses")) {
            if (amount >= tier.getAsJsonArray().get(0).getAsLong()) percent = tier.getAsJsonArray().get(1).getAsLong();
        }
        String id = "pay-" + next++;
        JsonObject payment = new JsonObject();
        payment.addProperty("id", id);
        payment.addProperty("status", "pending");
        payment.addProperty("confirmationUrl", "https://launcher-site.example/pay/" + id);
        payment.addProperty("amount", amount * 100);
        payment.addProperty("bonus", amount * percent);
        payment.addProperty("method", method);
        payments(account).add(id, payment);
        JsonObject reply = new JsonObject();
        reply.add("payment", payment);
        return reply;
    }

    private JsonObject buyPlus(JsonObject request, JsonObject account) {
        JsonObject term = null;
        for (JsonElement t : config.getAsJsonObject("plus").getAsJsonArray("terms")) {
            if (request.has("months") && t.getAsJsonObject().get("months").getAsInt() == request.get("months").getAsInt()
                    && t.getAsJsonObject().get("months").getAsInt() <= 24) term = t.getAsJsonObject();
        }
        if (term == null) return error(400, "Нет такого срока.");
        long price = term.get("price").getAsLong();
        long bonusPart = Math.min(account.get("bonus").getAsLong(), price / 2);
        if (account.get("paid").getAsLong() < price - bonusPart) return error(402, "Не хватает вордов.");
        spend(account, price, bonusPart, "plus", "GALRAVO+ на " + term.get("days").getAsInt() + " дн.");
        JsonObject plus = account.getAsJsonObject("plus");
        plus.addProperty("active", true);
        plus.addProperty("endsAt", Instant.now().plus(term.get("days").getAsLong(), ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        return plus;
    }

    private JsonObject equip(JsonObject request, JsonObject account) {
        String slot = request.has("slot") ? request.get("slot").getAsString() : "";
        JsonElement item = request.get("item");
        JsonObject equipped = account.getAsJsonObject("equipped");
        if (item == null || item.isJsonNull()) {
            equipped.remove(slot);
            return equipped;
        }
        boolean owned = false;
        for (JsonElement key : account.getAsJsonArray("owned")) owned |= key.getAsString().equals(slot + ":" + item.getAsString());
        if (!owned) return error(403, "Этого предмета у тебя нет.");
        equipped.addProperty(slot, item.getAsString());
        return equipped;
    }

    private static JsonObject quests(JsonObject account) {
        JsonObject reply = new JsonObject();
        JsonArray quests = new JsonArray();
        long earned = 0;
        for (JsonElement q : account.getAsJsonArray("quests")) {
            JsonObject quest = q.getAsJsonObject().deepCopy();
            quest.addProperty("done", quest.get("progress").getAsLong() >= quest.get("goal").getAsLong());
            if (!quest.has("claimed")) quest.addProperty("claimed", false);
            if (quest.get("claimed").getAsBoolean()) earned += quest.get("reward").getAsLong();
            quests.add(quest);
        }
        reply.add("streak", account.getAsJsonObject("streak"));
        reply.add("quests", quests);
        reply.addProperty("earned", earned);
        reply.addProperty("endsAt", Instant.now().truncatedTo(ChronoUnit.DAYS).plus(7, ChronoUnit.DAYS).toString());
        return reply;
    }

    private JsonObject claim(int slot, JsonObject account) {
        for (JsonElement q : account.getAsJsonArray("quests")) {
            JsonObject quest = q.getAsJsonObject();
            if (quest.get("slot").getAsInt() != slot) continue;
            if (quest.get("progress").getAsLong() < quest.get("goal").getAsLong()) return error(409, "Задание ещё не выполнено.");
            if (quest.has("claimed") && quest.get("claimed").getAsBoolean()) return error(409, "Награда уже получена.");
            quest.addProperty("claimed", true);
            spend(account, -quest.get("reward").getAsLong() * 100, 0, "quest", "Задание: " + quest.get("title").getAsString());
            return quest;
        }
        return error(404, "Нет такого задания.");
    }
}

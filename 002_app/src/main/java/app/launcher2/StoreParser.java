/*
 * Turns raw JSON text from the API into the store's value types and formats numbers, dates and
 * keys for display. Each parser starts with fetchJson, which returns the root object or null.
 * Fields are then read through getMap, getList, getString and getLong, which turn missing or
 * mistyped values into null, an empty list or 0 instead of failing. parseStore assembles a
 * HostConfig from plans (via parsePlan), Plus terms, top-up limits, bonuses and payment methods,
 * while parsePayment and parseCells handle their own responses. Only static members and shared
 * regex constants exist here, so no call order is required.
 */
package app.launcher2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.Result.Failure;
import collections.ArrayUtils;
import collections.Arrays2;
import collections.CollectionUtils;
import collections.EmptyList;
import collections.EmptySets;
import collections.ListUtils;
import collections.MapBuilders;
import runtime.Intrinsics;
import kotlin.text.Regex;
import text.StringUtils;
import text.StringUtils2;
import app.json.JsonParser;
import support.Strings;
import util.ResultUtils;

/** Разбор JSON-ответов API и форматирование значений для интерфейса. */
public abstract class StoreParser {

    /** Ранг по xp: уровень растёт каждые 300 опыта, название берётся по порогу уровня. */
    public static final RankInfo rankForXp(long xp) {
        // The level grows by one per 300 xp, and the remainder is the progress within it. For
        // example, xp 3200 gives level 11 with 200 left over, so the ladder picks Строитель; xp 0
        // gives level 1.
        int level = (int) (xp / 300) + 1;
        // The thresholds must stay in descending order, because the loop returns the first
        // threshold that is not above the level.
        kotlin.Pair[] ladder = {
                new kotlin.Pair(35, "Легенда"),
                new kotlin.Pair(20, "Мастер"),
                new kotlin.Pair(10, "Строитель"),
                new kotlin.Pair(5, "Искатель"),
                new kotlin.Pair(1, "Новичок"),
        };
        for (kotlin.Pair step : (List<kotlin.Pair>) Arrays2.asList(ladder)) {
            if (level >= ((Number) step.getFirst()).intValue()) {
                return new RankInfo(level, xp % 300, (String) step.getSecond());
            }
        }
        // This is reached only for a level below 1, meaning xp of -300 or less; Java division
        // truncates, so xp from -299 to -1 still gives level 1, with a negative remainder.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /** Карта клеток: id → cell. Записи без id выкидываются. */
    public static final Map parseCells(String raw) {
        // A limit of 256 KiB is handed to the JSON parser; an unparseable or non-object body
        // leaves no items, and therefore no cells.
        Map map = fetchJson(256 * 1024, raw);
        Iterable items = map == null ? null : getList(map, "items");
        if (items == null) items = EmptyList.INSTANCE;
        ArrayList raws = new ArrayList();
        for (Object it : items) {
            Map m = asMap(it);
            if (m != null) raws.add(m);
        }
        ArrayList parsed = new ArrayList();
        int n = raws.size();
        for (int i = 0; i < n; i++) {
            Map m = (Map) raws.get(i);
            // Ids are clipped to 80 characters. Entries without a string id are skipped, while a
            // missing or non-numeric cell becomes 0.
            String id = getString(m, "id", 80);
            kotlin.Pair cell = id == null ? null : new kotlin.Pair(id, (int) getLong(m, "cell"));
            if (cell != null) {
                parsed.add(cell);
            }
        }
        return MapBuilders.toMap(parsed);
    }

    /** Дата из ISO (yyyy-MM-dd...) в dd.MM.yyyy. */
    public static final String formatDate(String iso) {
        // Only the first ten characters are split on '-'. Any result other than exactly three
        // parts gives null, and the parts are reordered without checking that they are digits, so
        // yyyy-MM-dd becomes dd.MM.yyyy.
        if (iso == null) return null;
        List seg = StringUtils.split(StringUtils.take(10, iso), new String[]{"-"});
        if (seg.size() != 3) seg = null;
        if (seg == null) return null;
        return seg.get(2) + "." + seg.get(1) + "." + seg.get(0);
    }

    public static final long getLong(Map m, String key) {
        Object v = m.get(key);
        // A Double is truncated toward zero, so 12.9 gives 12 and -12.9 gives -12. A missing key,
        // string, boolean or null gives 0, so callers cannot tell an absent value from a zero.
        if (v instanceof Long) return ((Long) v).longValue();
        if (v instanceof Double) return (long) (double) (Double) v;
        return 0L;
    }

    public static final HostConfig parseStore(String raw) {
        // This uses the same 4 MiB limit as parsePayment; null here means the whole store response
        // is unusable.
        Map root = fetchJson(4 * 1024 * 1024, raw);
        if (root == null) return null;
        Map plus = getMap(root, "plus");
        // Сроки Plus: пакеты (months, price, days). Битые (нет цены или
        // months вне 1..24) выкидываются; если не осталось ни одного —
        // один месячный пакет из plus.price, иначе пусто.
        List terms = null;
        Iterable packs = plus == null ? null : getList(plus, "terms");
        if (packs == null) packs = EmptyList.INSTANCE;
        ArrayList packMaps = new ArrayList();
        for (Object it : packs) {
            Map m = asMap(it);
            if (m != null) packMaps.add(m);
        }
        ArrayList packs2 = new ArrayList(ListUtils.sizeOrDefault(packMaps));
        int n = packMaps.size();
        for (int i = 0; i < n; i++) {
            Map m = (Map) packMaps.get(i);
            packs2.add(new PlusTerm(
                    (int) getLong(m, "months"),
                    (int) getLong(m, "days"),
                    getLong(m, "price")));
        }
        ArrayList valid = new ArrayList();
        int m2 = packs2.size();
        for (int i2 = 0; i2 < m2; i2++) {
            Object o = packs2.get(i2);
            PlusTerm pk = (PlusTerm) o;
            // Keeps terms with 1 to 24 months and a positive price. Days is not checked, so a term
            // with days 0 survives.
            if (1 <= pk.months && pk.months < 25 && pk.priceKop > 0) {
                valid.add(o);
            }
        }
        List b = valid;
        if (b.isEmpty()) {
            // Fallback example: if no term is valid and plus.price is 29900, the result is one
            // 1-month term at 29900 kopecks, with days taken from plus.days or set to 0.
            if (plus != null && getLong(plus, "price") > 0) {
                long priceKop = getLong(plus, "price");
                terms = ResultUtils.listOfSingle(new PlusTerm(1, (int) getLong(plus, "days"), priceKop));
            } else {
                terms = EmptyList.INSTANCE;
            }
        } else {
            terms = b;
        }

        // Бонусы пополнения: пары [порог, бонус].
        Map topup = getMap(root, "topup");
        Iterable bonusItems = topup == null ? null : getList(topup, "bonuses");
        if (bonusItems == null) bonusItems = EmptyList.INSTANCE;
        ArrayList tiers = new ArrayList();
        for (Object o : bonusItems) {
            List tierList = (o instanceof List) ? (List) o : null;
            // Each bonus must be a two-element array whose first element is a Long threshold. A
            // Double threshold drops the pair, while a non-Long bonus becomes 0.
            if (tierList != null && tierList.size() == 2) {
                List e2 = tierList;
                Object una = e2.get(0);
                Long longUna = una instanceof Long ? (Long) una : null;
                if (longUna != null) {
                    int from = (int) longUna.longValue();
                    Object una2 = e2.get(1);
                    Long longUna2 = una2 instanceof Long ? (Long) una2 : null;
                    tiers.add(new kotlin.Pair(from, longUna2 != null ? (int) longUna2.longValue() : 0));
                }
            }
        }
        ArrayList bonuses = new ArrayList();
        int n4 = tiers.size();
        for (int i4 = 0; i4 < n4; i4++) {
            Object o = tiers.get(i4);
            kotlin.Pair e = (kotlin.Pair) o;
            bonuses.add(e);
        }
        Set methods;
        Map methodsMap = getMap(root, "methods");
        Set entries = methodsMap == null ? null : methodsMap.entrySet();
        if (entries != null) {
            Iterable entries2 = entries;
            ArrayList b2 = new ArrayList();
            for (Object o : entries2) {
                Object m3 = o;
                // Only entries whose value is exactly true count, and their keys are stringified;
                // false, null or non-boolean values drop the method.
                if (Intrinsics.areEqual(((Map.Entry) m3).getValue(), Boolean.TRUE)) b2.add(m3);
            }
            ArrayList entries3 = new ArrayList(ListUtils.sizeOrDefault(b2));
            int size = b2.size();
            for (int i5 = 0; i5 < size; i5++) {
                Object o = b2.get(i5);
                entries3.add(String.valueOf(((Map.Entry) o).getKey()));
            }
            methods = CollectionUtils.toSet(entries3);
        } else {
            methods = null;
        }
        if (methods == null) {
            methods = EmptySets.INSTANCE;
        }
        Iterable<Object> plans = getList(root, "plans");
        ArrayList parsedPlans = new ArrayList();
        for (Object it : plans) {
            Map m4 = asMap(it);
            // Entries that are not objects, or whose id fails parsePlan's checks, are dropped
            // without failing the whole store.
            Plan plan = m4 != null ? parsePlan(m4) : null;
            if (plan != null) {
                parsedPlans.add(plan);
            }
        }
        Plan trialPlan = null;
        Map trialPlanMap = getMap(root, "trialPlan");
        if (trialPlanMap != null) {
            trialPlan = parsePlan(trialPlanMap);
        }
        int topupMin;
        if (topup != null) {
            int una3 = (int) getLong(topup, "min");
            // A zero, negative or missing min falls back to 50; the same rule below gives max a
            // default of 10000.
            Integer min = una3 <= 0 ? null : una3;
            topupMin = min != null ? min : 50;
        } else {
            topupMin = 50;
        }
        int topupMax;
        if (topup != null) {
            int una4 = (int) getLong(topup, "max");
            Integer max = una4 <= 0 ? null : una4;
            topupMax = max != null ? max : 10000;
        } else {
            topupMax = 10000;
        }
        // hosting and payments stay on unless the key is exactly false, so a missing flag enables
        // them. An empty method set, whether the map is absent or every value is false, becomes
        // card and sbp.
        return new HostConfig(
                parsedPlans, trialPlan, terms, topupMin, topupMax, bonuses,
                !Intrinsics.areEqual(root.get("hosting"), Boolean.FALSE),
                !Intrinsics.areEqual(root.get("payments"), Boolean.FALSE),
                (Set) (methods.isEmpty() ? ArrayUtils.setOf(new String[]{"card", "sbp"}) : methods));
    }

    public static final Plan parsePlan(Map m) {
        // The id is clipped to 20 characters before idPattern runs, so a longer id is cut rather
        // than rejected; an empty or non-matching id returns null.
        String id = getString(m, "id", 20);
        if (id != null) {
            // Битый id вне паттерна отбрасывает тариф целиком.
            Regex p = idPattern;
            if (!p.matches(id)) {
                id = null;
            }
            if (id != null) {
                // ram, players and both hourly prices default to 0 when they are absent or not
                // numeric.
                Plan plan = new Plan(
                        id,
                        String.valueOf(getString(m, "name", 30) != null ? getString(m, "name", 30) : id),
                        (int) getLong(m, "ram"),
                        (int) getLong(m, "players"),
                        getLong(m, "perHour"),
                        getLong(m, "perHourPlus"),
                        String.valueOf(getString(m, "fits", 120) != null ? getString(m, "fits", 120) : ""));
                return plan;
            }
        }
        return null;
    }

    /** Разбор ответа с платежом; null — ответ битый. */
    public static final Payment parsePayment(String raw) {
        Map root = fetchJson(4 * 1024 * 1024, raw);
        if (root == null) return null;
        Map pay = getMap(root, "payment");
        if (pay == null) return null;
        // The id must be 1 to 64 letters, digits or hyphens; unlike idPattern, underscores are
        // refused.
        String id = getString(pay, "id", 64);
        if (id == null) return null;
        Pattern pc = Pattern.compile("[A-Za-z0-9-]{1,64}");
        Intrinsics.checkNotNullExpressionValue("compile(...)", pc);
        if (!pc.matcher(id).matches()) {
            id = null;
        }
        if (id == null) return null;
        String url = getString(pay, "confirmationUrl", 2000);
        if (url != null && !url.startsWith("https://")) {
            url = null;
        }
        return new Payment(id, String.valueOf(getString(pay, "status", 20) != null ? getString(pay, "status", 20) : ""), url, getLong(pay, "amount"), getLong(pay, "bonus"));
    }

    // ── JSON ────────────────────────────────────────────────────────────────

    public static final Map fetchJson(int max, String raw) {
        Object result;
        try {
            Object r = JsonParser.parseRoot(max, raw);
            result = r instanceof Map ? (Map) r : null;
        } catch (Throwable th) {
            // Any Throwable from parsing, not only syntax errors, is caught here and turned into
            // null below, so callers get null instead of an exception; a root that is not an
            // object also gives null.
            result = ResultUtils.createFailure(th);
        }
        if (result instanceof Failure) {
            result = null;
        }
        return (Map) result;
    }

    public static final Map asMap(Object o) {
        return o instanceof Map ? (Map) o : null;
    }

    public static final Map getMap(Map m, String k) {
        Object v = m.get(k);
        return v instanceof Map ? (Map) v : null;
    }

    public static final List getList(Map m, String k) {
        Object v = m.get(k);
        List raw = v instanceof List ? (List) v : null;
        // Never returns null: a missing key or a non-list value gives the shared empty list. The
        // null checks on its result in parseStore and parseCells therefore only guard a missing
        // parent map.
        return raw == null ? EmptyList.INSTANCE : raw;
    }

    public static final String getString(Map m, String k, int max) {
        Object v = m.get(k);
        if (!(v instanceof String)) {
            v = null;
        }
        String s = (String) v;
        // Numbers and booleans are not converted and give null; strings are clipped to max
        // characters with StringUtils.take.
        return s != null ? StringUtils.take(max, s) : null;
    }

    /** Сумма из копеек в целых единицах через formatAmount(). */
    public static final String formatRubles(long kop) {
        // Integer division drops the remainder, so 12345 kopecks gives 123 and 99 gives 0.
        return formatAmount(kop / 100);
    }

    /** Число с пробелами между тысячами и склонённым словом «ворд». */
    public static final String formatAmount(long kop) {
        // The number is grouped with String.format %,d, and then commas become spaces. Under a
        // default locale that groups with commas, 1234567 becomes 1 234 567, followed by the
        // plural word chosen from the count cast to int.
        return Strings.concat(StringUtils2.replace(String.format("%,d", Arrays.copyOf(new Object[]{Long.valueOf(kop)}, 1)), ',', ' '), " ", InstanceCatalog.pluralForm("ворд", "ворда", "вордов", (int) kop));
    }

    /**
     * Plan ids are 1 to 80 letters, digits, underscores or hyphens, and Regex.matches requires the
     * whole string to match.
     */
    public static final Regex idPattern = new Regex("[A-Za-z0-9_-]{1,80}");
    public static final List cosmeticKinds = ResultUtils.listOf(new String[]{"cape", "wings", "aura", "emote", "graffiti", "skin", "pet"});
    /**
     * A # followed by exactly six hex digits in either case, such as #1a2B3c.
     */
    public static final Regex colorPattern = new Regex("#[0-9a-fA-F]{6}");
    /** Абсолютный URL аватара/баннера по относительному пути из API. */
    public static final String absoluteUrl(Map m, String k) {
        // The path is clipped to 200 characters, must fully match avatarPathPattern, and is then
        // prefixed with the fixed launcher origin; anything else returns null.
        String path = getString(m, k, 200);
        if (path != null) {
            if (!avatarPathPattern.matches(path)) {
                path = null;
            }
            if (path != null) {
                return "https://launcher.example".concat(path);
            }
        }
        return null;
    }
    /**
     * Accepts only /api/avatars/ or /api/banners/, followed by an 8 to 128 character name of
     * letters, digits, underscores or hyphens and a png, webp or jpg extension.
     */
    public static final Regex avatarPathPattern = new Regex("/api/(avatars|banners)/[A-Za-z0-9_-]{8,128}[.](png|webp|jpg)");
    /** Локализованное имя редкости (серверные ключи → русский). */
    public static final String rarityLabel(String r) {
        Intrinsics.checkNotNullParameter("r", r);
        // Matching is exact and case-sensitive, so any other key, including an upper-case one,
        // falls through to Обычное.
        switch (r) {
            case "legendary":
                return "Легендарное";
            case "mythic":
                return "Мифическое";
            case "epic":
                return "Эпическое";
            case "rare":
                return "Редкое";
            default:
                return "Обычное";
        }
    }
}

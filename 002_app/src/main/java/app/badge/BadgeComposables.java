/*
 * Draws pixel-art badges and a skin image in Compose, loading their data from the app's assets.
 * loadBadges reads profile/badges.json through openAsset, turns its "art" object into per-id
 * GroupedItems and its "hours" object into an hour-to-frame map, and keeps the result in
 * cachedBadges. drawBadge uses that data to build a list of (x, y, colour) triples on a 16 by 16
 * grid, with isInShape and isEdgeCell shaping the frame and glyph rows placed on it. It then hands
 * a drawer built from the list to c4.k_2.d. drawSkinImage gets its picture from loadBitmap, which
 * either decodes the asset at once or starts from bitmapCache and loads later, depending on the
 * F0_2.a flag. Values computed inside a composable are stored with composer.i0, read back with
 * N(), and rebuilt only when a tracked argument reports a change or nothing is stored yet.
 */
package app.badge;

import A.I0_2;

import M.l0_2;

import P0.F0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import d0.V_2;
import d0.s0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BadgeComposables {

    /**
     * Keys used in this file are "a:" followed by an asset path, and loadBitmap only reads from it
     * here.
     */
    public static final BitmapLruCache bitmapCache = new BitmapLruCache(24 * 1024 * 1024, 1);

    // badges.json 的缓存 — 文件只读一次
    public static volatile Lookups cachedBadges;

    /**
     * Builds the pixel list for id and draws it at the given size. Bits of changed describe each
     * argument in groups (id under mask 14, currentHour under mask 7168). The pixel list is
     * recomputed only when id or currentHour is reported changed or nothing was stored yet.
     */
    public static final void drawBadge(String id, float size, p0.p_2 modifier, Integer currentHour, boolean contentDesc, d0.s_2 composer, int changed, int defaults) {
        int i_changed;
        p0.p_2 modifier2;
        Integer currentHour2;
        boolean contentDesc2;
        d0.s_2 c_afterLastChange = composer;
        Q2.j_2.e("id", id);
        c_afterLastChange.Z(1669480904);
        int i_changed2;
        // When the caller left id's group at 0, f(id) decides: 4 if it reports a change, 2 if not;
        // these codes are what the invalid test below checks.
        if ((changed & 6) == 0) {
            i_changed2 = changed | (c_afterLastChange.f(id) ? 4 : 2);
        } else {
            i_changed2 = changed;
        }
        int i_changed3 = i_changed2 | 384;
        // Bit 8 of defaults marks currentHour as left out: its group is then forced to 3072 (part
        // of 3456) and the value is replaced by null inside the body.
        boolean hourDefault = (defaults & 8) != 0;
        if (hourDefault) {
            i_changed = i_changed2 | 3456;
        } else {
            i_changed = i_changed3 | (c_afterLastChange.f(currentHour) ? 2048 : 1024);
        }
        currentHour2 = currentHour;
        int i_changed4 = i_changed | 24576;
        // 9362 is 2 + 16 + 128 + 1024 + 8192, one low code per argument group; when the masked
        // flags equal it, Q receives false, and on a false answer the else branch calls T() and
        // keeps the incoming modifier and contentDesc.
        if (c_afterLastChange.Q(i_changed4 & 1, (i_changed4 & 9363) != 9362)) {
            if (hourDefault) {
                currentHour2 = null;
            }
            Context context = (Context) c_afterLastChange.j(AndroidCompositionLocals_androidKt.getLocalContext());
            // 4 in id's group and 2048 in currentHour's group are the codes set above when f()
            // reported a change, so either forces a rebuild; a defaulted currentHour (group 3072)
            // never does.
            boolean invalid = ((i_changed4 & 7168) == 2048) | ((i_changed4 & 14) == 4);
            Object remembered = c_afterLastChange.N();
            Object empty = d0.n_2.a;
            if (invalid || remembered == empty) {
                Object result;
                try {
                    // loadBadges can throw, for example when openAsset finds neither the asset nor
                    // the fallback file, so the failure is wrapped by z1.c_2.z; any
                    // kotlin.Result.Failure becomes null on the next line and leads to the empty
                    // list being stored.
                    result = loadBadges(context);
                } catch (Throwable th) {
                    result = z1.c_2.z(th);
                }
                Lookups lookups = (Lookups) (result instanceof kotlin.Result.Failure ? null : result);
                List emptyList = C2.t_2.e;
                if (lookups != null) {
                    Map hourFrames = lookups.backward;
                    // backward is used as the hour-to-frame map and forward as the
                    // id-to-GroupedItems map; an id with no entry stores the empty list.
                    GroupedItems art = (GroupedItems) lookups.forward.get(id);
                    if (art != null) {
                        // In GroupedItems, items is read as the frame colour list, order as the
                        // glyph rows and index as the character-to-colour map.
                        Object frame = art.items;
                        // The "hours" badge takes its frame from the current hour, falling back to hour 10
                        if (id.equals("hours") && currentHour2 != null) {
                            List hourFrame = (List) hourFrames.get(currentHour2);
                            // When neither the current hour nor hour 10 has an entry, the badge's
                            // own frame list stays in use.
                            if (hourFrame == null) {
                                List fallbackFrame = (List) hourFrames.get(10);
                                if (fallbackFrame != null) {
                                    frame = fallbackFrame;
                                }
                            } else {
                                frame = hourFrame;
                            }
                        }
                        List colors = (List) frame;
                        // Indexes 0 to 3 are read below, so a frame with fewer than four colours
                        // stores the empty list instead.
                        if (colors.size() >= 4) {
                            // 256 is the 16 × 16 grid; each in-shape cell adds one triple,
                            // followed by one per inked glyph character.
                            ArrayList pixels = new ArrayList<>(256);
                            for (int y = 0; y < 16; y++) {
                                for (int x = 0; x < 16; x++) {
                                    if (isInShape(x, y)) {
                                        // An edge cell takes colour 0; otherwise a cell whose left
                                        // or upper neighbour is an edge takes 1, one whose right
                                        // or lower neighbour is an edge takes 3, and the rest take
                                        // 2. Example: (0, 3) is an edge, (1, 3) sits right of it
                                        // and gets 1, (14, 7) has the edge (15, 7) to its right
                                        // and gets 3, and (7, 7) gets 2.
                                        String color = (String) (isEdgeCell(x, y) ? colors.get(0)
                                                : !isEdgeCell(x - 1, y) && !isEdgeCell(x, y - 1)
                                                ? !isEdgeCell(x + 1, y) && !isEdgeCell(x, y + 1) ? colors.get(2)
                                                : colors.get(3) : colors.get(1));
                                        // parseColor maps an unparsable colour string to w0.r.c,
                                        // so a bad entry still adds a pixel.
                                        pixels.add(new kotlin.Triple(x, y, new w0.r(parseColor(color))));
                                    }
                                }
                            }
                            // Glyph rows are drawn with a 3-cell offset; '.' marks an empty cell
                            Iterator iterator = ((Iterable) art.order).iterator();
                            int row = 0;
                            while (iterator.hasNext()) {
                                int nextRow = row + 1;
                                String line = (String) iterator.next();
                                int index = 0;
                                int column = 0;
                                while (index < line.length()) {
                                    char ch = line.charAt(index);
                                    int nextColumn = column + 1;
                                    if (ch != '.') {
                                        // Each glyph character is looked up as a one-character
                                        // string in index, and characters with no entry add
                                        // nothing. Example: 'a' at position 2 of the first row
                                        // lands at (5, 3).
                                        String ink = (String) art.index.get(String.valueOf(ch));
                                        if (ink != null) {
                                            pixels.add(new kotlin.Triple(column + 3, row + 3, new w0.r(parseColor(ink))));
                                        }
                                    }
                                    index++;
                                    column = nextColumn;
                                }
                                row = nextRow;
                            }
                            remembered = pixels;
                        } else {
                            remembered = emptyList;
                        }
                    } else {
                        remembered = emptyList;
                    }
                } else {
                    remembered = emptyList;
                }
                // Stored so that later runs reuse the list through N() until invalid is set again.
                c_afterLastChange.i0(remembered);
            }
            List pixels = (List) remembered;
            p0.m_2 base = p0.m_2.a;
            p0.p_2 sized = androidx.compose.foundation.layout.d_2.h(base, size);
            // The I0_2 drawer holds the pixel list, so it is rebuilt when h(pixels) returns true
            // and otherwise reused.
            boolean pixelsChanged = c_afterLastChange.h(pixels);
            Object drawer = c_afterLastChange.N();
            if (pixelsChanged || drawer == empty) {
                drawer = new I0_2(pixels, 29);
                c_afterLastChange.i0(drawer);
            }
            c4.k_2.d(sized, (P2.c_2) drawer, c_afterLastChange, 0);
            contentDesc2 = true;
            modifier2 = base;
        } else {
            c_afterLastChange.T();
            modifier2 = modifier;
            contentDesc2 = contentDesc;
        }
        // t() may return null, and then nothing is attached; otherwise the VanillaOrigin carries
        // this call's arguments, with p0.m_2.a and true in place of modifier and contentDesc when
        // the body ran.
        s0_2 s0_22 = c_afterLastChange.t();
        if (s0_22 != null) {
            s0_22.d = new VanillaOrigin(id, size, modifier2, currentHour2, contentDesc2, changed, defaults);
        }
    }

    /**
     * True for an in-shape cell with at least one of its four side neighbours outside the shape or
     * off the grid. Example: (0, 3) is in shape, and its left neighbour (-1, 3) is off the grid,
     * so it is an edge.
     */
    public static final boolean isEdgeCell(int i_x, int i_y) {
        return isInShape(i_x, i_y) && (!isInShape(i_x - 1, i_y) || !isInShape(i_x + 1, i_y) || !isInShape(i_x, i_y - 1) || !isInShape(i_x, i_y + 1));
    }

    /**
     * Keeps a 16 × 16 square with its corners cut off: a cell's distance to the nearer left/right
     * border plus its distance to the nearer top/bottom border must be at least 3. Each corner
     * loses the 6 cells summing to 0, 1 or 2, so 232 of 256 cells are in shape; (0, 2) sums to 2
     * and is out, while (0, 3) sums to 3 and is in.
     */
    public static final boolean isInShape(int i_x, int i_y) {
        if (i_x < 0 || i_x >= 16 || i_y < 0 || i_y >= 16) {
            return false;
        }
        return (Math.min(i_x, 15 - i_x) + Math.min(i_y, 15 - i_y)) >= 3;
    }

    /**
     * Draws the skin picture at the given size; whatever path is passed in, the image comes from
     * "profile/skin.png". The drawer is rebuilt only when h(skin) returns true.
     */
    public static final void drawSkinImage(float size, int changed, d0.s_2 composer, String path, p0.p_2 modifier) {
        d0.s_2 c_afterLastChange = composer;
        c_afterLastChange.Z(-745722669);
        int i_changed = changed | 432;
        if (c_afterLastChange.Q(i_changed & 1, (i_changed & 147) != 146)) {
            // changed = 6 makes both path tests in loadBitmap fail ((6 & 14) ^ 6 = 0, not above 4,
            // and 6 & 6 = 6, not 4), so the bitmap is computed only when nothing was stored yet.
            w0.f_2 skin = loadBitmap("profile/skin.png", c_afterLastChange, 6);
            p0.m_2 base = p0.m_2.a;
            p0.p_2 sized = androidx.compose.foundation.layout.d_2.h(base, size);
            boolean skinChanged = c_afterLastChange.h(skin);
            Object drawer = c_afterLastChange.N();
            if (skinChanged || drawer == d0.n_2.a) {
                drawer = new ImageDrawLambda(skin, 0);
                c_afterLastChange.i0(drawer);
            }
            c4.k_2.d(sized, (P2.c_2) drawer, c_afterLastChange, 0);
            // When the body ran, the restart lambda below receives the fixed asset path and
            // p0.m_2.a instead of the incoming values.
            path = "profile/skin.png";
            modifier = base;
        } else {
            c_afterLastChange.T();
        }
        s0_2 scope = c_afterLastChange.t();
        if (scope != null) {
            scope.d = new BadgeSkinLambda(size, changed, path, modifier);
        }
    }

    /**
     * Returns cachedBadges once it is set; otherwise reads the whole file, parses it, builds both
     * maps and stores them there, so later calls skip the file. Any throwable escapes unchecked
     * through sneakyThrow.
     */
    public static final Lookups loadBadges(Context context) {
        try {
            Map emptyMap = C2.u_2.e;

            Lookups lookups2 = cachedBadges;
            if (lookups2 != null) {
                return lookups2;
            }
            InputStream inputStreamOpenAsset = openAsset(context, "profile/badges.json");
            String text;
            try {
                text = new String(S2.a_2.T(inputStreamOpenAsset), Y2.a_2.a);
            } catch (Throwable th) {
                // On a read failure, the stream and the error go to a.a_2.E before the error is
                // rethrown; on success, the stream is closed right after.
                a.a_2.E(inputStreamOpenAsset, th);
                throw th;
            }
            inputStreamOpenAsset.close();

            Map objects = app.json.JsonParser.parseObject(256 * 1024, text);
            Object obj = objects.get("art");
            // A missing or non-object "art" value counts as empty, and art entries whose value is
            // not an object are dropped.
            Map map2 = obj instanceof Map ? (Map) obj : null;
            if (map2 == null) {
                map2 = emptyMap;
            }
            ArrayList lookupPairs = new ArrayList<>();

            for (Object entry : map2.entrySet()) {
                Object key2 = ((Map.Entry) entry).getKey();
                Object value = ((Map.Entry) entry).getValue();
                Map objMap = value instanceof Map ? (Map) value : null;
                kotlin.Pair pair;
                if (objMap == null) {
                    pair = null;
                } else {
                    String id_Str = String.valueOf(key2);
                    // frame and glyph pass through toStringList, so a non-list value becomes empty
                    // and non-string items vanish; ink keys and values go through String.valueOf,
                    // so the number 5 becomes "5" and a null value becomes "null".
                    List frame = toStringList(objMap.get("frame"));
                    Object inkObject = objMap.get("ink");
                    Map inkMap = inkObject instanceof Map ? (Map) inkObject : null;
                    if (inkMap == null) {
                        inkMap = emptyMap;
                    }
                    ArrayList inkPairs = new ArrayList<>(inkMap.size());
                    for (Object inkEntry : inkMap.entrySet()) {
                        Object key4 = ((Map.Entry) inkEntry).getKey();
                        Object value2 = ((Map.Entry) inkEntry).getValue();
                        inkPairs.add(new kotlin.Pair(String.valueOf(key4), String.valueOf(value2)));
                    }
                    Map ink = C2.w_2.o0(inkPairs);
                    List glyph = toStringList(objMap.get("glyph"));
                    pair = new kotlin.Pair(id_Str, new GroupedItems(frame, ink, glyph));
                }
                if (pair != null) {
                    lookupPairs.add(pair);
                }
            }
            Map map = C2.w_2.o0(lookupPairs);
            Object obj_Map_hours = objects.get("hours");
            Map byKey_Map = obj_Map_hours instanceof Map ? (Map) obj_Map_hours : null;
            if (byKey_Map == null) {
                byKey_Map = emptyMap;
            }
            ArrayList byKey_Pairs = new ArrayList<>();

            for (Object map_Entry_2 : byKey_Map.entrySet()) {
                Object key5 = ((Map.Entry) map_Entry_2).getKey();
                Object value3 = ((Map.Entry) map_Entry_2).getValue();
                // Keys for which Y2.l_2.t0 gives null are dropped; otherwise intValue() of the
                // result becomes the Integer key that drawBadge looks up with currentHour, and the
                // value is filtered by toStringList.
                Number numberParseNumber = Y2.l_2.t0(String.valueOf(key5));
                kotlin.Pair hourPair;
                if (numberParseNumber != null) {
                    hourPair = new kotlin.Pair(Integer.valueOf(numberParseNumber.intValue()), toStringList(value3));
                } else {
                    hourPair = null;
                }
                if (hourPair != null) {
                    byKey_Pairs.add(hourPair);
                }
            }
            // Assigns the volatile field and returns the same object, so other threads that read
            // cachedBadges see the finished Lookups.
            return cachedBadges = new Lookups(map, C2.w_2.o0(byKey_Pairs));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * A non-list gives the shared C2.t_2.e; a list gives a new ArrayList holding only its String
     * elements in their original order, so ["#fff", 3, null] becomes ["#fff"].
     */
    public static final List<String> toStringList(Object obj) {
        List list = obj instanceof List ? (List) obj : null;
        if (list == null) {
            return C2.t_2.e;
        }
        ArrayList arrayList = new ArrayList<>();
        for (Object obj2 : list) {
            String str = obj2 instanceof String ? (String) obj2 : null;
            if (str != null) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it does not recognise, and any
     * throwable here makes the result w0.r.c.
     */
    public static final long parseColor(String str) {
        Object valueFailure;
        try {
            long fromArgb = w0.G_2.c(Color.parseColor(str));
            valueFailure = new w0.r(fromArgb);
        } catch (Throwable th) {
            valueFailure = z1.c_2.z(th);
        }
        w0.r unspecified = new w0.r(w0.r.c);
        return ((w0.r) (valueFailure instanceof kotlin.Result.Failure ? unspecified : valueFailure)).a;
    }

    /**
     * Opens path through the AssetManager. If that fails and src/main/assets/<path> exists as a
     * file relative to the working directory, that file is opened instead; otherwise the original
     * error is rethrown. The caller must close the returned stream.
     */
    public static final InputStream openAsset(Context context, String path) {
        try {
            Q2.j_2.e("context", context);
            Q2.j_2.e("path", path);
            Object stream;
            try {
                stream = context.getAssets().open(path);
            } catch (Throwable t) {
                stream = z1.c_2.z(t);
            }

            Throwable throwableExceptionOrNull = B2.k_2.a(stream);
            if (throwableExceptionOrNull != null) {
                File modulePath = new File("src/main/assets", path);
                if (!modulePath.isFile()) {
                    throw throwableExceptionOrNull;
                }
                stream = new FileInputStream(modulePath);
            }
            return (InputStream) stream;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a w0.f_2 for the asset at path, or null when path is null or decoding fails. When
     * F0_2.a is true, the bitmap is decoded at once and stored; otherwise the first value comes
     * from bitmapCache and an A.n_2 is handed to d0.b_2.s. Each Y(...) group opened here is
     * matched by a p(false) before returning.
     */
    public static final w0.f_2 loadBitmap(String path, d0.s_2 composer, int changed) {
        d0.s_2 c_afterLastChange = composer;
        c_afterLastChange.Y(332373016);
        Context context = (Context) c_afterLastChange.j(AndroidCompositionLocals_androidKt.getLocalContext());
        boolean inspectionMode = (Boolean) c_afterLastChange.j(F0_2.a);
        Object empty = d0.n_2.a;
        w0.f_2 loaded = null;

        if (inspectionMode) {
            // Decode synchronously from the assets
            c_afterLastChange.Y(1825124648);
            // (changed & 14) ^ 6 is above 4 only when path's group is 0 or has bit 8 set, and then
            // f(path) decides; a group of 4 or 12 invalidates directly. Example: changed 0 gives 6
            // and asks f(path), while changed 2 gives 4 and reuses the stored bitmap.
            boolean invalid = (((changed & 14) ^ 6) > 4 && c_afterLastChange.f(path)) || (changed & 6) == 4;
            Object remembered = c_afterLastChange.N();
            if (invalid || remembered == empty) {
                if (path != null) {
                    Object decoded;
                    try {
                        InputStream inputStream = openAsset(context, path);
                        try {
                            // BitmapFactory.decodeStream returns null for data it cannot decode,
                            // which also leads to a null result here.
                            decoded = BitmapFactory.decodeStream(inputStream);
                        } catch (Throwable th) {
                            a.a_2.E(inputStream, th);
                            throw th;
                        }
                        // On success a.a_2.E receives a null throwable; on failure the exception
                        // is wrapped and the bitmap stays null.
                        a.a_2.E(inputStream, null);
                    } catch (Throwable th) {
                        decoded = z1.c_2.z(th);
                    }
                    Bitmap bitmap = (Bitmap) (decoded instanceof kotlin.Result.Failure ? null : decoded);
                    if (bitmap != null) {
                        loaded = new w0.f_2(bitmap);
                    }
                }
                c_afterLastChange.i0(loaded);
                remembered = loaded;
            }

            w0.f_2 f_2Var = (w0.f_2) remembered;
            // The two p(false) calls close both groups opened on this branch.
            c_afterLastChange.p(false);
            c_afterLastChange.p(false);
            return f_2Var;
        }
        // Start from the cached bitmap, then load asynchronously
        c_afterLastChange.Y(1821879754);
        c_afterLastChange.p(false);

        int pathChanged = (changed & 14) ^ 6;
        boolean invalid = (pathChanged > 4 && c_afterLastChange.f(path)) || (changed & 6) == 4;
        Object remembered2 = c_afterLastChange.N();
        if (invalid || remembered2 == empty) {
            if (path != null) {
                // A cache miss or a null path starts from null.
                Bitmap bitmap2 = (Bitmap) bitmapCache.get("a:".concat(path));
                remembered2 = bitmap2 != null ? new w0.f_2(bitmap2) : null;
            } else {
                remembered2 = null;
            }
            c_afterLastChange.i0(remembered2);
        }
        w0.f_2 cached = (w0.f_2) remembered2;
        boolean pathInvalid = (pathChanged > 4 && c_afterLastChange.f(path)) || (changed & 6) == 4;
        // A new A.n_2 loader is made when context or path changes; otherwise the stored one is
        // reused.
        boolean loaderInvalid = c_afterLastChange.h(context) | pathInvalid;
        Object remembered3 = c_afterLastChange.N();
        if (loaderInvalid || remembered3 == empty) {
            remembered3 = new A.n_2(path, context, null, 8);
            c_afterLastChange.i0(remembered3);
        }
        // (changed << 3) & 112 moves path's group from bits 1–3 up to bits 4–6; for changed = 6 it
        // passes 48.
        w0.f_2 result = (w0.f_2) d0.b_2.s(cached, path, (P2.e_2) remembered3, c_afterLastChange, (changed << 3) & 112).getValue();
        c_afterLastChange.p(false);
        return result;
    }

    /**
     * Works like the asynchronous branch of loadBitmap but without the cache: d0.b_2.s receives
     * null as its first argument, and its l0_2 loader is rebuilt when str or the F0_2.a flag
     * changes.
     */
    public static final w0.f_2 loadSkinBitmap(String str, d0.s_2 composer) {
        boolean inspectionMode = (Boolean) composer.j(F0_2.a);
        boolean z = composer.f(str) | composer.g(inspectionMode);
        Object remembered = composer.N();
        if (z || remembered == d0.n_2.a) {
            remembered = new l0_2(str, inspectionMode, null);
            composer.i0(remembered);
        }
        return (w0.f_2) d0.b_2.s(null, str, (P2.e_2) remembered, composer, 6).getValue();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

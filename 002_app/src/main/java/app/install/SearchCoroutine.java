/*
 * Coroutine body that fetches one page of a pack search from one of two services and returns an
 * unmodifiable list of projects. Kind 0 queries a CurseForge search path through CdnClient and
 * builds CurseForgeProject entries. Any other kind queries the Modrinth search API and builds
 * ModrinthProject entries. g runs a copy made by m, and q sends the request, checks the status,
 * parses the response and filters each item. In both branches, an item that is not a map or whose
 * reads throw a RuntimeException is dropped without stopping the rest.
 */
package app.install;

import app.json.JsonParser;
import app.launch.LaunchUtils;
import app.launcher.AssetIndex;
import app.launcher.CurseForgeProject;
import app.launcher.ModVersion;
import app.launcher.ModrinthProject;
import app.net.CdnClient;
import app.net.HttpResponse;
import app.net.ModrinthUtils;
import app.util.CollectionHashing;
import app.util.ResultUtils;
import app.verify.TrustedSources;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class SearchCoroutine extends I2.j_2 implements P2.e_2 {
   public final int kind;
   public final String query;
   public final int page;

   public SearchCoroutine(String query, int page, kotlin.coroutines.Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.query = query;
      this.page = page;
   }

   @Override
   public final Object g(Object scope, Object completion) {
      int kind = this.kind;
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)completion;
      switch(kind) {
         case 0:
            return ((SearchCoroutine)this.m(continuation, coroutineScope)).q(B2.o_2.a);
         default:
            return ((SearchCoroutine)this.m(continuation, coroutineScope)).q(B2.o_2.a);
      }
   }

   @Override
   public final kotlin.coroutines.Continuation m(kotlin.coroutines.Continuation completion, Object value) {
      // The copy keeps query and page; kind 0 stays 0 and every other kind becomes 1, so both g
      // and q later take the Modrinth branch for it.
      switch(this.kind) {
         case 0:
            return new SearchCoroutine(this.query, this.page, completion, 0);
         default:
            return new SearchCoroutine(this.query, this.page, completion, 1);
      }
   }

   @Override
   public final Object q(Object ignore) {
      switch(this.kind) {
         case 0: {
            ResultUtils.throwOnFailure(ignore);
            StringBuilder url = new StringBuilder("cf/search?kind=modpack&sort=popular");
            // A null query counts as empty; the trimmed text is cut to its first 80 characters, so
            // a 100-character query sends only 80.
            String safeQuery = this.query != null ? this.query.trim() : "";
            int len = 80;
            if (safeQuery.length() > len) {
               safeQuery = safeQuery.substring(0, len);
            }

            // An empty query adds no q parameter, leaving only the fixed kind and sort parameters
            // plus the page.
            if (!safeQuery.isEmpty()) {
               url.append("&q=").append(ResultUtils.encodeQuery(safeQuery));
            }

            // page is clamped to 0..49 before it goes into the path, so page -3 becomes 0 and page
            // 70 becomes 49; the assembled path then passes through ResultUtils.normalizeUrl.
            String searchUrl = ResultUtils.normalizeUrl(url.append("&page=").append(Math.max(0, Math.min(this.page, 49))).toString());
            Q2.j_2.d("searchUrl(...)", searchUrl);
            HttpResponse resp = CdnClient.sendRequest$default(searchUrl, null, null, null, 4_194_304, null, null, 110);
            int status = resp.statusCode;
            // Status 503 gets its own message saying CurseForge is unavailable; any other non-200
            // status gets a message naming the status.
            if (status != 200) {
               String message = (status == 503
                  ? "CurseForge сейчас недоступен на сайте EXAMPLE."
                  : CollectionHashing.formatStatus(status, "CurseForge не ответил (", ").")).toString();
               throw new IllegalStateException(message);
            }

            Map data = JsonParser.parseObject(4_194_304, resp.body);
            ArrayList out = new ArrayList<>();
            for (Object element : LaunchUtils.getList(data, "items")) {
               if (!(element instanceof Map)) {
                  continue;
               }

               try {
                  Map item = LaunchUtils.requireMap("items[]", element);
                  // A missing classId falls back to 4471 and the item is kept; any other value
                  // skips the item.
                  if (LaunchUtils.getLong(item, "classId", 4_471L) != 4_471L) {
                     continue;
                  }

                  // picks the best file: fabric/quilt first, then release versions
                  Iterator latestFiles = LaunchUtils.getList(item, "latest").iterator();
                  // Lower rank wins. Fabric or quilt scores 0, any other named loader 4, no loader
                  // 5, and a non-release game version adds 2; so fabric on a non-release version
                  // (2) beats forge on a release (4).
                  int score = Integer.MAX_VALUE;
                  String bestVersion = null;
                  String bestLoader = null;
                  while (latestFiles.hasNext()) {
                     Object entry = latestFiles.next();
                     if (!(entry instanceof Map)) {
                        continue;
                     }

                     Map latest = LaunchUtils.requireMap("latest[]", entry);
                     String gameVersion = LaunchUtils.getString(latest, "gameVersion");
                     String loader = LaunchUtils.getString(latest, "loader");
                     // Entries with no game version, or one that fails AssetIndex.isSafeName, are
                     // not ranked; if none qualify, bestVersion and bestLoader stay null.
                     if (gameVersion != null && AssetIndex.isSafeName(gameVersion)) {
                        String loaderColumn;
                        if (loader == null) {
                           loaderColumn = null;
                        } else {
                           loaderColumn = loader.toLowerCase(Locale.ROOT);
                        }

                        int loaderRank = !"fabric".equals(loaderColumn) && !"quilt".equals(loaderColumn) ? (loaderColumn == null ? 5 : 4) : 0;
                        int releasePenalty = ResultUtils.isReleaseVersion(gameVersion) ? 0 : 2;
                        int rank = loaderRank + releasePenalty;
                        // Strict less-than keeps the first entry when ranks are equal.
                        if (rank < score) {
                           bestLoader = loaderColumn;
                           score = rank;
                           bestVersion = gameVersion;
                        }
                     }
                  }

                  String logo = LaunchUtils.getString(item, "logo");
                  String logoOrNull;
                  // The logo is kept only if it has the expected CDN prefix, is at most 300
                  // characters long, and TrustedSources.identifySource does not throw
                  // SecurityException; otherwise the project has no logo.
                  if (logo != null && logo.startsWith("https://media.forgecdn.net/") && logo.length() <= 300) {
                     boolean trusted;
                     try {
                        TrustedSources.identifySource(logo);
                        trusted = true;
                     } catch (SecurityException e) {
                        trusted = false;
                     }

                     logoOrNull = trusted ? logo : null;
                  } else {
                     logoOrNull = null;
                  }

                  // If any of these reads throws a RuntimeException, the catch below drops the
                  // whole item.
                  long id = LaunchUtils.requireLong(item, "id");
                  ResultUtils.truncate(120, LaunchUtils.getString(item, "slug"));
                  String name = ResultUtils.truncate(80, LaunchUtils.getStringOrThrow(item, "name"));
                  String summary = ResultUtils.truncate(240, LaunchUtils.getString(item, "summary"));
                  long downloads = LaunchUtils.getLong(item, "downloads", 0L);
                  ResultUtils.limitItems(4, LaunchUtils.getList(item, "authors"));
                  ResultUtils.limitItems(6, LaunchUtils.getList(item, "categories"));
                  // true is passed as the fallback value for allowDistribution.
                  boolean allowDistribution = LaunchUtils.getBoolean(item, "allowDistribution", true);
                  out.add(new CurseForgeProject(id, name, summary, logoOrNull, downloads, bestVersion, bestLoader, allowDistribution));
               } catch (RuntimeException e) {
               }
            }

            return Collections.unmodifiableList(out);
         }
         default: {
            ResultUtils.throwOnFailure(ignore);
            // The query is trimmed and cut to 80 characters in the same way as in the other
            // branch.
            String safeQuery = this.query != null ? this.query.trim() : "";
            int len = 80;
            if (safeQuery.length() > len) {
               safeQuery = safeQuery.substring(0, len);
            }

            Charset charset = StandardCharsets.UTF_8;
            String facets = ModrinthUtils.defaultFacets();
            StringBuilder sb = new StringBuilder("https://api.modrinth.com/v2/search?limit=20&index=");
            // An empty query sorts by downloads and a non-empty one by relevance.
            sb.append(safeQuery.isEmpty() ? "downloads" : "relevance");
            sb.append("&offset=");
            // The clamped page becomes an offset of 20 results per page, matching limit=20: page 3
            // gives offset 60, and page 70 is clamped to 49, giving 980.
            sb.append(Math.max(0, Math.min(this.page, 49)) * 20);
            sb.append("&facets=").append(facets);
            if (!safeQuery.isEmpty()) {
               // Every plus sign in the encoded query is rewritten as %20 before it is appended.
               sb.append("&query=").append(ModrinthUtils.encodeQuery(safeQuery).replace("+", "%20"));
            }

            String searchUrl = sb.toString();
            Q2.j_2.d("searchUrl(...)", searchUrl);
            HttpResponse resp = CdnClient.sendRequest$default(searchUrl, null, null, null, 4_194_304, null, null, 110);
            int status = resp.statusCode;
            if (status != 200) {
               String message = CollectionHashing.formatStatus(status, "Modrinth не ответил (", ").").toString();
               throw new IllegalStateException(message);
            }

            Map data = JsonParser.parseObject(4_194_304, resp.body);
            ArrayList out = new ArrayList<>();
            for (Object element : LaunchUtils.getList(data, "hits")) {
               if (!(element instanceof Map)) {
                  continue;
               }

               try {
                  Map item = LaunchUtils.requireMap("hits[]", element);
                  String projectId = LaunchUtils.getStringOrThrow(item, "project_id");
                  if (!ModVersion.isValidProjectId(projectId)) {
                     continue;
                  }

                  ArrayList categories = new ArrayList<>();
                  for (Object category : LaunchUtils.getList(item, "categories")) {
                     String normalizedCategory = String.valueOf(category).toLowerCase(Locale.ROOT);
                     // Only the loader names fabric, quilt, forge and neoforge are collected,
                     // lowercased, with duplicates removed; all other categories are ignored.
                     if (!normalizedCategory.equals("fabric") && !normalizedCategory.equals("quilt") && !normalizedCategory.equals("forge")
                        && !normalizedCategory.equals("neoforge") || categories.contains(normalizedCategory)) {
                        continue;
                     }

                     categories.add(normalizedCategory);
                  }

                  ArrayList versions = new ArrayList<>();
                  for (Object versionName : LaunchUtils.getList(item, "versions")) {
                     // Only string versions that pass AssetIndex.isSafeName are kept, in their
                     // listed order; this list feeds pickLatestVersion below.
                     if (versionName instanceof String && AssetIndex.isSafeName((String)versionName)) {
                        versions.add((String)versionName);
                     }
                  }

                  String iconUrl = LaunchUtils.getString(item, "icon_url");
                  // Icons are kept only if they have the Modrinth CDN prefix and are at most 300
                  // characters long; anything else leaves the project without an icon.
                  if (iconUrl == null || !iconUrl.startsWith("https://cdn.modrinth.com/") || iconUrl.length() > 300) {
                     iconUrl = null;
                  }

                  // The loader is chosen in the order fabric, quilt, neoforge, forge, and fabric
                  // is also the fallback when no loader category appears; for example, categories
                  // forge and quilt yield quilt.
                  String loader;
                  if (!categories.contains("fabric")) {
                     if (categories.contains("quilt")) {
                        loader = "quilt";
                     } else if (categories.contains("neoforge")) {
                        loader = "neoforge";
                     } else if (categories.contains("forge")) {
                        loader = "forge";
                     } else {
                        loader = "fabric";
                     }
                  } else {
                     loader = "fabric";
                  }

                  ResultUtils.truncate(64, LaunchUtils.getString(item, "slug"));
                  String title = ResultUtils.truncate(80, LaunchUtils.getStringOrThrow(item, "title"));
                  String description = ResultUtils.truncate(240, LaunchUtils.getString(item, "description"));
                  ResultUtils.truncate(40, LaunchUtils.getString(item, "author"));
                  long downloads = LaunchUtils.getLong(item, "downloads", 0L);
                  Collections.unmodifiableList(categories);
                  Collections.unmodifiableList(versions);
                  String latestVersion = LaunchUtils.pickLatestVersion(versions);
                  out.add(new ModrinthProject(projectId, title, description, iconUrl, downloads, latestVersion, loader));
               } catch (RuntimeException e) {
               }
            }

            return Collections.unmodifiableList(out);
         }
      }
   }
}

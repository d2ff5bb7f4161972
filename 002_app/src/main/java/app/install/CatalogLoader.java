/*
 * Coroutine body that loads the pack catalog. It refreshes the cached catalog file and its
 * detached signature from the network when needed. It verifies the cached bytes when both a
 * signature and a trusted key are present. It then parses the packs list into a sorted,
 * unmodifiable list of CatalogEntry. g runs a fresh instance built by m, and q does the work; the
 * CatalogStore supplies both file locations and the atomic write used for each download.
 */
package app.install;

import app.json.JsonParser;
import app.launch.LaunchUtils;
import app.launcher.CatalogEntry;
import app.net.CdnClient;
import app.net.HttpResponse;
import app.ui.support.UiHelpers;
import app.util.CollectionHashing;
import app.util.ResultUtils;
import app.util.SortComparator;
import app.verify.TrustedKeys;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class CatalogLoader extends I2.j_2 implements P2.e_2 {
   public Object scope;
   public final CatalogStore source;
   public final boolean force;
   public final String mcVersion;

   public CatalogLoader(CatalogStore source, boolean force, String mcVersion, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.source = source;
      this.force = force;
      this.mcVersion = mcVersion;
   }

   @Override
   public final Object g(Object scope, Object completion) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      return ((CatalogLoader)this.m((kotlin.coroutines.Continuation)completion, coroutineScope)).q(B2.o_2.a);
   }

   @Override
   public final kotlin.coroutines.Continuation m(kotlin.coroutines.Continuation completion, Object value) {
      boolean force = this.force;
      String mcVersion = this.mcVersion;
      // Each call builds a new loader with the same store, force flag and version, so the scope
      // set below belongs to that new instance only.
      CatalogLoader loader = new CatalogLoader(this.source, force, mcVersion, completion);
      loader.scope = value;
      return loader;
   }

   @Override
   public final Object q(Object result) {
      kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)this.scope;
      ResultUtils.throwOnFailure(result);
      File signature = this.source.signatureFile;
      File source = this.source.catalogFile;
      boolean signed;
      // the cached catalog is refreshed once a day or when forced
      if (!source.isFile() || !(System.currentTimeMillis() - source.lastModified() < (long)24 * 60 * 60 * 1000) || this.force) {
         HttpResponse remote = CdnClient.sendRequest$default("https://launcher.example/library/catalog.json", null, null, null, 16_777_216, null, null, 110);
         int status = remote.statusCode;
         // A status other than 200 aborts with an IllegalStateException naming the status, before
         // either cached file is written.
         if (status != 200) {
            String message = CollectionHashing.formatStatus(status, "Каталог недоступен (", ").");
            throw new IllegalStateException(message.toString());
         }

         Object sigResult;
         // Any error fetching the signature becomes a failure result, so an unreachable signature
         // does not stop the catalog update.
         try {
            sigResult = CdnClient.sendRequest$default("https://launcher.example/library/catalog.json.sig", null, null, null, 1024, null, null, 110);
         } catch (Throwable e) {
            sigResult = ResultUtils.createFailure(e);
         }

         HttpResponse detachedSig = (HttpResponse)(sigResult instanceof kotlin.Result.Failure ? null : sigResult);
         // The catalog is written first; if the signature response is missing or not 200, the old
         // signature file is deleted so it is not read against the new catalog below.
         CatalogStore.writeAtomically(this.source, source, remote.body);
         if (detachedSig != null && detachedSig.statusCode == 200) {
            CatalogStore.writeAtomically(this.source, signature, Y2.e_2.T0(detachedSig.body).toString());
         } else {
            signature.delete();
         }
      }

      // This check runs on every call, downloaded or not, and only when a signature file exists
      // and TrustedKeys returns a key; if either is missing, signed stays false.
      String expectedSignature = signature.isFile() ? N2.m_2.P0(signature) : null;
      byte[] body = N2.m_2.N0(source);
      byte[] publicKey = TrustedKeys.hexKeyBytes();
      String mcVersion = this.mcVersion;
      if (expectedSignature != null && publicKey != null) {
         UiHelpers.verifySignature("catalog", body, expectedSignature, publicKey);
         signed = true;
      } else {
         signed = false;
      }

      Map root = JsonParser.parseObject(16_777_216, new String(body, StandardCharsets.UTF_8));
      ArrayList entries = new ArrayList<>();
      // Packs that are not maps, that throw a RuntimeException while parsing, or that parse to
      // null are skipped without affecting the others.
      for (Object pack : LaunchUtils.requireList("packs", root.get("packs"))) {
         if (!(pack instanceof Map)) {
            continue;
         }

         try {
            Map desktop = LaunchUtils.requireMap("packs[]", pack);
            CatalogEntry entry;
            // mobile entries are only used from a signed catalog
            if (signed && desktop.get("mobile") instanceof Map) {
               entry = ResultUtils.parseMobileEntry(desktop, mcVersion);
            } else {
               entry = ResultUtils.parseEntry(desktop);
            }

            if (entry != null) {
               entries.add(entry);
            }
         } catch (RuntimeException e) {
         }
      }

      entries.sort(new SortComparator(4));
      return Collections.unmodifiableList(entries);
   }
}

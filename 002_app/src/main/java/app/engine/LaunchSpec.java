/*
 * Immutable value describing one game launch (instance name, versions, Java major, renderer, heap
 * size, join arguments, player and session key), with equality over all nine fields. The static
 * regexes and the renderer set sit alongside it, but the constructor does not apply them to its
 * own fields.
 */
package app.engine;

import app.base.CollectionHashing;
import app.collections.ArrayUtils;
import app.kt.Intrinsics;
import kotlin.text.Regex;
import app.text.Strings;

import java.util.List;
import java.util.Set;

    public final class LaunchSpec {
        /** Имя инстанса: латиница, цифры, точка, подчёркивание, дефис; от 1 до 80 символов. */
        public static final Regex INSTANCE = new Regex("[A-Za-z0-9._-]{1,80}");
        /** Ключ: от 32 до 64 символов алфавита base64url. */
        public static final Regex KEY = new Regex("[A-Za-z0-9_-]{32,64}");
        /**
         * Fixed set of three renderer names; the renderer field is not checked against it when a
         * spec is built.
         */
        public static final Set KNOWN_RENDERERS = ArrayUtils.setOf(new String[]{"mobileglues", "zink", "gl4es"});
        public final String instance;
        public final String version;
        public final String minecraft;
        public final int javaMajor;
        public final String renderer;
        public final int heapMb;
        public final List<String> joinArgs;
        public final String player;
        public final String sessionKey;

        public LaunchSpec(String instance, String version, String minecraft, int i, String renderer, int i2, List joinArgs, String str, String sessionKey) {
            // Only instance and sessionKey pass through the not-null checks; the other reference
            // fields are stored as given.
            Intrinsics.checkNotNullParameter("instance", instance);
            Intrinsics.checkNotNullParameter("sessionKey", sessionKey);
            this.instance = instance;
            this.version = version;
            this.minecraft = minecraft;
            this.javaMajor = i;
            this.renderer = renderer;
            this.heapMb = i2;
            this.joinArgs = joinArgs;
            this.player = str;
            this.sessionKey = sessionKey;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LaunchSpec)) {
                return false;
            }
            LaunchSpec schema = (LaunchSpec) obj;
            if (!Intrinsics.areEqual(instance, schema.instance)) {
                return false;
            }
            if (!Intrinsics.areEqual(version, schema.version)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.minecraft, schema.minecraft)) {
                return false;
            }
            if (this.javaMajor != schema.javaMajor) {
                return false;
            }
            if (!Intrinsics.areEqual(this.renderer, schema.renderer)) {
                return false;
            }
            if (this.heapMb != schema.heapMb) {
                return false;
            }
            if (!Intrinsics.areEqual(joinArgs, schema.joinArgs)) {
                return false;
            }
            if (!Intrinsics.areEqual(player, schema.player)) {
                return false;
            }
            return Intrinsics.areEqual(sessionKey, schema.sessionKey);
        }

        @Override
        public int hashCode() {
            // Folds the fields in the same order as equals, with 31 as the multiplier between
            // steps; instance and sessionKey are hashed directly and rely on the constructor
            // checks.
            int hash = CollectionHashing.addHash(CollectionHashing.addHash(instance.hashCode() * 31, 31, this.version), 31, this.minecraft);
            int hash1 = CollectionHashing.addHash(Strings.addIntHash(this.javaMajor, hash, 31), 31, this.renderer);
            int hash2 = Strings.addIntHash(this.heapMb, hash1, 31);
            int hash3 = CollectionHashing.addHash((joinArgs.hashCode() + hash2) * 31, 31, player);
            return sessionKey.hashCode() + hash3;
        }

        @Override
        public String toString() {
            String str = instance;
            String str2 = version;
            String str3 = minecraft;
            int i = javaMajor;
            String str4 = renderer;
            int i2 = heapMb;
            List list = joinArgs;
            String str5 = player;
            StringBuilder sb = new StringBuilder();
            sb.append("LaunchSpec(instance=");
            sb.append(str);
            sb.append(", version=");
            sb.append(str2);
            sb.append(", minecraft=");
            sb.append(str3);
            sb.append(", javaMajor=");
            sb.append(i);
            sb.append(", renderer=");
            sb.append(str4);
            sb.append(", heapMb=");
            sb.append(i2);
            sb.append(", joinArgs=");
            sb.append(list);
            sb.append(", player=");
            sb.append(str5);
            sb.append(", sessionKey=");
            return Strings.appendAndClose(sb, sessionKey, ")");
        }

    }

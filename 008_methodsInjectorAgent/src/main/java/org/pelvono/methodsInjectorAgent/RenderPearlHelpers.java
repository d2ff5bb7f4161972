/*
 * Supplies static replacements for OpenGL calls and a GLSL source rewriter for injected
 * RenderPearl code. The draw helpers read counts and offsets from their arguments or from off-heap
 * int arrays, and they issue only GL11, GL31 and GL32 core calls. The shader path runs through
 * inemo$fixGlsl. It rewrites array outputs and renames their uses. It then locates main() with
 * inemo$findMatchingBrace and inserts zeroing code, built from inemo$zeroLiteral, at the start of
 * main and copy-out code at its end. No state is kept between calls.
 */
package org.pelvono.methodsInjectorAgent;

import com.mojang.renderpearl.api.pipeline.IndexType;
import com.mojang.renderpearl.backend.opengl.GlConst;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lwjgl.opengl.GL11C;
import org.lwjgl.opengl.GL31C;
import org.lwjgl.opengl.GL32C;
import org.lwjgl.system.MemoryUtil;

/**
 * Static GL call replacements and GLSL rewriting used by injected RenderPearl code.
 */
final class RenderPearlHelpers {

    /**
     * Static-only holder that is never instantiated.
     */
    private RenderPearlHelpers() {
    }

    // Indexed enable/disable/color-mask calls are mapped to the non-indexed core GL calls; disable and
    // color mask only take effect for index 0, enable applies for any index.
    public static void inemo$enablei(int cap, int index) {
        GL11C.glEnable(cap);
    }

    public static void inemo$disablei(int cap, int index) {
        if (index == 0) {
            GL11C.glDisable(cap);
        }
    }

    public static void inemo$colorMaski(int index, boolean red, boolean green, boolean blue, boolean alpha) {
        if (index == 0) {
            GL11C.glColorMask(red, green, blue, alpha);
        }
    }

    // emulate glMultiDrawArrays by looping glDrawArrays over the firsts/counts off-heap int arrays,
    // skipping zero-count draws.
    public static void inemo$multiDrawArrays(int mode, long firsts, long counts, int drawCount) {
        for (int i = 0; i < drawCount; i++) {
            // Each entry is a 4-byte int, so entry i sits at byte offset i << 2; for i = 3 the
            // reads are at firsts + 12 and counts + 12.
            final long off = (long) i << 2;
            final int first = MemoryUtil.memGetInt(firsts + off);
            final int count = MemoryUtil.memGetInt(counts + off);
            if (count > 0) {
                GL11C.glDrawArrays(mode, first, count);
            }
        }
    }

    public static void inemo$executeDraw(int pipelineIndex, int baseVertex, int firstIndex,
                                         int indexCount, IndexType indexType, int instanceCount, int subPass) {
        // Nothing is drawn when there are no indices or vertices, or no instances; negative counts
        // are treated like zero.
        if (indexCount <= 0 || instanceCount <= 0) {
            return;
        }
        // A null index type selects the non-indexed path, where baseVertex serves as the first
        // vertex and indexCount as the vertex count.
        if (indexType != null) {
            final int type = GlConst.toGl(indexType);
            // Byte offset into the bound index buffer: firstIndex 6 with an index type of 2 bytes
            // gives 12.
            final long offset = (long) firstIndex * indexType.bytes;
            // A nonzero baseVertex uses the instanced base-vertex call, which takes the instance
            // count directly.
            if (baseVertex != 0) {
                GL32C.glDrawElementsInstancedBaseVertex(pipelineIndex, indexCount, type, offset, instanceCount, baseVertex);
            } else if (instanceCount == 1) {
                GL11C.glDrawElements(pipelineIndex, indexCount, type, offset);
            } else {
                GL31C.glDrawElementsInstanced(pipelineIndex, indexCount, type, offset, instanceCount);
            }
        } else if (instanceCount == 1) {
            GL11C.glDrawArrays(pipelineIndex, baseVertex, indexCount);
        } else {
            GL31C.glDrawArraysInstanced(pipelineIndex, baseVertex, indexCount, instanceCount);
        }
    }

    // GL_UNPACK_ROW_LENGTH, GL_UNPACK_IMAGE_HEIGHT, GL_UNPACK_SKIP_PIXELS, GL_UNPACK_SKIP_ROWS
    public static void inemo$resetUnpackState() {
        // All four are set to 0 so later uploads read rows tightly packed from the start of the
        // source data.
        GL11C.glPixelStorei(3314,  0);
        GL11C.glPixelStorei(32878, 0);
        GL11C.glPixelStorei(3316,  0);
        GL11C.glPixelStorei(3315,  0);
    }

    // Splits "layout(location = N) out T name[K];" arrays into K separate outputs at locations N..N+K-1.
    // Uses of the array are redirected to a plain shadow array, which is copied into the outputs at the
    // end of main() and before every return inside it.
    public static String inemo$fixGlsl(String src) {
        // Null input is returned as is, and so is any source lacking either "out " or '[', since
        // it cannot hold an output array.
        if (src == null || src.indexOf("out ") < 0 || src.indexOf('[') < 0) return src;
        // Groups: 1 is the layout qualifier list, 2 is an optional precision, 3 is the type, 4 is
        // the name and 5 is the array size.
        final java.util.regex.Pattern OUT_ARRAY_RE = java.util.regex.Pattern.compile(
                "layout\\s*\\(([^)]*)\\)\\s*out\\s+(?:(highp|mediump|lowp)\\s+)?([A-Za-z_][A-Za-z0-9_]*)"
                        + "\\s+([A-Za-z_][A-Za-z0-9_]*)\\s*\\[\\s*(\\d+)\\s*\\]\\s*;"
        );
        Matcher m = OUT_ARRAY_RE.matcher(src);
        if (!m.find()) return src;

        final java.util.regex.Pattern LOC_RE = java.util.regex.Pattern.compile("\\blocation\\s*=\\s*(\\d+)");

        // Parallel lists with one entry per rewritten array; later passes read them together by
        // the same index.
        List<String> byOrigName = new ArrayList<>();
        List<String> byEmitName = new ArrayList<>();
        List<String> byType = new ArrayList<>();
        List<Integer> bySize = new ArrayList<>();
        List<String[]> byElements = new ArrayList<>();

        final StringBuilder body = new StringBuilder(src.length() + 512);
        // copyFrom marks where uncopied source begins; text between matches is copied verbatim.
        int copyFrom = 0;

        // Set to the position just after the first rewritten declaration; renaming is applied only
        // from there on.
        int firstDeclStart = -1;
        do {
            Matcher locMatch = LOC_RE.matcher(m.group(1));
            // Inside a do-while, continue jumps to m.find(). A declaration with no location, or
            // with a size outside 1..16, is therefore left as written and copied along with the
            // surrounding text.
            if (!locMatch.find()) continue;

            int location = Integer.parseInt(locMatch.group(1));
            String precision = m.group(2);
            String type = m.group(3);
            String name = m.group(4);
            int size = Integer.parseInt(m.group(5));
            if (size <= 0 || size > 16) continue;

            // Leading underscores are stripped, a name of only underscores becomes "out", and
            // "uniform" is shortened to "unif"; "__uniformColor" at location 1 gives shadow
            // inemo_s_1_unifColor.
            String base = name;
            while (!base.isEmpty() && base.charAt(0) == '_') base = base.substring(1);
            if (base.isEmpty()) base = "out";
            String safe = base.replace("uniform", "unif");
            // shadow and element names include the location so they stay unique across arrays
            String shadow = "inemo_s_" + location + '_' + safe;
            String[] elements = new String[size];

            // For "layout(location = 1) out vec4 frag[2];" this emits vec4 inemo_s_1_frag[2] plus
            // outputs inemo_o_1_frag at location 1 and inemo_o_2_frag at location 2. Each keeps
            // the precision, but other layout qualifiers are not carried over.
            body.append(src, copyFrom, m.start());
            if (precision != null) body.append(precision).append(' ');
            body.append(type).append(' ').append(shadow).append('[').append(size).append("];\n");
            for (int e = 0; e < size; e++) {
                String elem = "inemo_o_" + (location + e) + '_' + safe;
                elements[e] = elem;
                body.append("layout(location = ").append(location + e).append(") out ");
                if (precision != null) body.append(precision).append(' ');
                body.append(type).append(' ').append(elem).append(";\n");
            }

            if (firstDeclStart < 0) firstDeclStart = body.length();
            copyFrom = m.end();
            byOrigName.add(name);
            byEmitName.add(shadow);
            byType.add(type);
            bySize.add(size);
            byElements.add(elements);
        } while (m.find());

        // If every match was skipped, nothing changed, so the original string is returned.
        if (byOrigName.isEmpty()) return src;
        body.append(src, copyFrom, src.length());

        String out = body.toString();

        // Text before the first rewritten declaration keeps its original names. The word
        // boundaries stop matches inside longer identifiers, including the generated names, where
        // the preceding underscore is a word character.
        String head = out.substring(0, firstDeclStart);
        String tail = out.substring(firstDeclStart);
        for (int i = 0; i < byOrigName.size(); i++) {
            String orig = byOrigName.get(i);
            // quoteReplacement keeps any $ or \ from being read as group references.
            String substitute = Matcher.quoteReplacement(byEmitName.get(i));
            java.util.regex.Pattern ref = java.util.regex.Pattern.compile("\\b" + java.util.regex.Pattern.quote(orig) + "\\b");
            tail = ref.matcher(tail).replaceAll(substitute);
        }
        out = head + tail;

        // Only the first main matching "void main()" or "void main(void)" is patched; without one,
        // the renamed source is returned with no copy code.
        Matcher mainMatch = java.util.regex.Pattern
                .compile("\\bvoid\\s+main\\s*\\(\\s*(?:void)?\\s*\\)\\s*\\{")
                .matcher(out);
        if (!mainMatch.find()) {
            return out;
        } else {
            int bodyStart = mainMatch.end();
            // bodyStart is just past the opening brace, which is why the brace search starts at
            // depth 1; -1 means unbalanced, and the source is returned without copy code.
            int bodyEnd = inemo$findMatchingBrace(out, bodyStart);
            if (bodyEnd < 0) return out;

            StringBuilder init = new StringBuilder(128);
            StringBuilder unpack = new StringBuilder(128);
            init.append('\n');
            unpack.append('\n');
            for (int i = 0; i < byEmitName.size(); i++) {
                String emitName = byEmitName.get(i);
                String[] elements = byElements.get(i);
                // Types with no known zero literal get no initialization, only copy-out.
                String zero = inemo$zeroLiteral(byType.get(i));
                int size = bySize.get(i);

                for (int e = 0; e < size; e++) {
                    if (zero != null) {
                        init.append("    ").append(emitName).append('[').append(e).append("] = ").append(zero).append(";\n");
                    }
                    unpack.append("    ").append(elements[e]).append(" = ").append(emitName).append('[').append(e).append("];\n");
                }
            }

            String unpackStr = unpack.toString();
            String emitBody = out.substring(bodyStart, bodyEnd);
            // Each bare "return;" becomes one braced block that copies the shadows to the outputs
            // first, so it also stays valid after a braceless if. Returns carrying a value are not
            // matched.
            if (emitBody.indexOf("return") >= 0) {
                String unpackAndReturn = new StringBuilder(unpackStr.length() + 16)
                        .append('{').append(unpackStr).append("    return;\n}").toString();
                emitBody = java.util.regex.Pattern.compile("\\breturn\\s*;")
                        .matcher(emitBody)
                        .replaceAll(Matcher.quoteReplacement(unpackAndReturn));
            }

            StringBuilder result = new StringBuilder(out.length() + init.length() + unpackStr.length() + 16);
            result.append(out, 0, bodyStart);
            // Order: text up to the brace, zeroing, original body, final copy-out, then the
            // closing brace and the rest.
            result.append(init).append(emitBody).append(unpackStr).append(out, bodyEnd, out.length());
            return result.toString();
        }
    }

    private static int inemo$findMatchingBrace(String s, int from) {
        int depth = 1;
        final int n = s.length();
        for (int i = from; i < n; i++) {
            final char c = s.charAt(i);
            if (c == '/' && i + 1 < n) {
                final char next = s.charAt(i + 1);
                if (next == '/') {
                    final int nl = s.indexOf('\n', i + 2);
                    // A line comment with no newline after it ends the scan at the last character.
                    i = nl < 0 ? (n - 1) : nl;
                    continue;
                }
                if (next == '*') {
                    final int end = s.indexOf("*/", i + 2);
                    // An unterminated block comment yields -1.
                    if (end < 0) return -1;
                    i = end + 1;
                    continue;
                }
            }
            if (c == '{') depth++;
            else if (c == '}' && --depth == 0) return i;
        }
        return -1;
    }

    /**
     * Returns a GLSL zero for the listed scalar and vector types, or null for any other type (bvec
     * or mat, for example), which the caller takes as "skip initialization".
     */
    private static String inemo$zeroLiteral(String type) {
        if ("vec4".equals(type)) return "vec4(0.0)";
        if ("vec3".equals(type)) return "vec3(0.0)";
        if ("vec2".equals(type)) return "vec2(0.0)";
        if ("float".equals(type)) return "0.0";
        if ("ivec4".equals(type)) return "ivec4(0)";
        if ("ivec3".equals(type)) return "ivec3(0)";
        if ("ivec2".equals(type)) return "ivec2(0)";
        if ("int".equals(type)) return "0";
        if ("uvec4".equals(type)) return "uvec4(0u)";
        if ("uvec3".equals(type)) return "uvec3(0u)";
        if ("uvec2".equals(type)) return "uvec2(0u)";
        if ("uint".equals(type)) return "0u";
        return null;
    }
}

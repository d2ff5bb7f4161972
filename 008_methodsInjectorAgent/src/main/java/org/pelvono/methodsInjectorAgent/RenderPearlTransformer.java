/*
 * Patches an SDL window class and several renderer backend classes while they load, using the
 * instrumentation API and the ClassFile API. install checks the environment to decide whether to
 * register at all and whether the GLES-only patches apply, then retransforms any matching classes
 * that are already loaded. transform parses each matching class and passes it to one rewrite
 * method per class; these swap string constants, redirect or wrap calls, replace whole method
 * bodies and add static fields. Several rewrites finish by copying static methods from
 * RenderPearlHelpers into the target class, and every inserted call to an inemo$ method depends on
 * that copy being made in the same pass.
 */
package org.pelvono.methodsInjectorAgent;

import static java.lang.classfile.ClassFile.ACC_PRIVATE;
import static java.lang.classfile.ClassFile.ACC_STATIC;
import static java.lang.constant.ConstantDescs.CD_String;
import static java.lang.constant.ConstantDescs.CD_boolean;
import static java.lang.constant.ConstantDescs.CD_int;
import static java.lang.constant.ConstantDescs.CD_long;
import static java.lang.constant.ConstantDescs.CD_void;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.classfile.AccessFlags;
import java.lang.classfile.ClassBuilder;
import java.lang.classfile.ClassElement;
import java.lang.classfile.ClassFile;
import java.lang.classfile.ClassHierarchyResolver;
import java.lang.classfile.ClassModel;
import java.lang.classfile.ClassTransform;
import java.lang.classfile.CodeBuilder;
import java.lang.classfile.CodeElement;
import java.lang.classfile.CodeModel;
import java.lang.classfile.CodeTransform;
import java.lang.classfile.FieldModel;
import java.lang.classfile.Label;
import java.lang.classfile.MethodModel;
import java.lang.classfile.MethodTransform;
import java.lang.classfile.Opcode;
import java.lang.classfile.attribute.ConstantValueAttribute;
import java.lang.classfile.instruction.BranchInstruction;
import java.lang.classfile.instruction.ConstantInstruction;
import java.lang.classfile.instruction.InvokeInstruction;
import java.lang.classfile.instruction.LineNumber;
import java.lang.classfile.instruction.LocalVariable;
import java.lang.classfile.instruction.LocalVariableType;
import java.lang.classfile.instruction.ReturnInstruction;
import java.lang.constant.ClassDesc;
import java.lang.constant.MethodTypeDesc;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.AccessFlag;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A transformer instance holds only the GLES choice. SDLVideo is patched in every mode, while the
 * five backend classes are patched only when isGlesRenderer is true. The private constructor makes
 * install the only way to create and register one.
 */
public final class RenderPearlTransformer implements ClassFileTransformer {
    /**
     * Internal names use slashes, which is the form transform receives; install compares against
     * dotted names from Class.getName instead.
     */
    private static final String SDL_VIDEO_INTERNAL = "org/lwjgl/sdl/SDLVideo";
    private static final String GL_DEVICE_INTERNAL = "com/mojang/renderpearl/backend/opengl/GlDevice";
    private static final String GL_PIPELINE_RECOMPILER_INTERNAL =
            "com/mojang/renderpearl/backend/opengl/GlPipelineRecompiler";
    private static final String GL_PROGRAM_INTERNAL = "com/mojang/renderpearl/backend/opengl/GlProgram";
    private static final String GL_STATE_MANAGER_INTERNAL = "com/mojang/renderpearl/backend/opengl/GlStateManager";
    private static final String GL_COMMAND_ENCODER_INTERNAL = "com/mojang/renderpearl/backend/opengl/GlCommandEncoder";
    private static final String HELPERS_INTERNAL = "org/pelvono/methodsInjectorAgent/RenderPearlHelpers";
    /**
     * The leading slash makes getResourceAsStream resolve the path from the root of this class's
     * loader rather than relative to this package.
     */
    private static final String HELPERS_RESOURCE = "/" + HELPERS_INTERNAL + ".class";
    private static final String GL33C_INTERNAL = "org/lwjgl/opengl/GL33C";
    private static final String RENDER_SYSTEM_INTERNAL = "com/mojang/blaze3d/systems/RenderSystem";

    private static final ClassDesc CD_SDL_VIDEO = ClassDesc.ofInternalName(SDL_VIDEO_INTERNAL);
    private static final ClassDesc CD_GL_DEVICE = ClassDesc.ofInternalName(GL_DEVICE_INTERNAL);
    static final ClassDesc CD_GL_PIPELINE_RECOMPILER = ClassDesc.ofInternalName(GL_PIPELINE_RECOMPILER_INTERNAL);
    static final ClassDesc CD_GL_STATE_MANAGER = ClassDesc.ofInternalName(GL_STATE_MANAGER_INTERNAL);
    private static final ClassDesc CD_GL_COMMAND_ENCODER = ClassDesc.ofInternalName(GL_COMMAND_ENCODER_INTERNAL);
    private static final ClassDesc CD_GL_RENDER_PASS = ClassDesc.ofInternalName(
            "com/mojang/renderpearl/backend/opengl/GlRenderPass");
    private static final ClassDesc CD_GL_RENDER_PIPELINE = ClassDesc.ofInternalName(
            "com/mojang/renderpearl/backend/opengl/GlRenderPipeline");
    private static final ClassDesc CD_INDEX_TYPE = ClassDesc.ofInternalName(
            "com/mojang/renderpearl/api/pipeline/IndexType");
    /**
     * Descriptor (String)String: the fix-up helper takes the shader text that a return leaves on
     * the stack and yields the text to return instead.
     */
    static final MethodTypeDesc MTD_FIX_GLSL = MethodTypeDesc.of(CD_String, CD_String);
    /**
     * Descriptor of the injected draw helper: the pipeline's primitive topology comes first, then
     * the six executeDraw arguments after the render pass, in their original order.
     */
    private static final MethodTypeDesc MTD_EXECUTE_DRAW_HELPER = MethodTypeDesc.of(
            CD_void, CD_int, CD_int, CD_int, CD_int, CD_INDEX_TYPE, CD_int, CD_int);

    /**
     * Names of the static fields added to SDLVideo: one stores a window handle and is zero when
     * none is stored, the other stores a reference count.
     */
    private static final String FIELD_PRIMARY_WINDOW = "inemo$primaryWindow";
    private static final String FIELD_PRIMARY_REFS = "inemo$primaryRefs";
    /**
     * The OLD patterns are matched exactly against string constants and replaced by the NEW ones,
     * which keep the same two %02d slots; for indices 3 and 12, _uniform_03_12 becomes
     * inemo_u_03_12.
     */
    private static final String UNIFORM_INST_OLD = "_uniform_instance_%02d_%02d";
    private static final String UNIFORM_INST_NEW = "inemo_ui_%02d_%02d";
    private static final String UNIFORM_FMT_OLD = "_uniform_%02d_%02d";
    private static final String UNIFORM_FMT_NEW = "inemo_u_%02d_%02d";

    private static final long SDL_WINDOW_OPENGL = 0x00000002L;
    private static final long SDL_WINDOW_HIDDEN = 0x00000008L;
    private static final long SDL_WINDOW_RESIZABLE = 0x00000020L;
    private static final long SDL_WINDOW_HIGH_PIXEL_DENSITY = 0x00002000L;
    private static final long SDL_WINDOW_UTILITY = 0x00020000L;
    private static final long SDL_WINDOW_NOT_FOCUSABLE = 0x80000000L;

    /**
     * SDL attribute ids compared against the first argument of SDL_GL_SetAttribute in
     * glSetAttributeCodeTransform.
     */
    private static final int SDL_GL_CONTEXT_MAJOR_VERSION = 17;
    private static final int SDL_GL_CONTEXT_MINOR_VERSION = 18;
    private static final int SDL_GL_CONTEXT_FLAGS = 19;
    private static final int SDL_GL_CONTEXT_PROFILE_MASK = 20;

    /**
     * Helper class bytes, read once and then shared by every rewrite; this field is read and
     * written only inside the synchronized getHelperClassBytes.
     */
    private static byte[] cachedHelperBytes;
    private final boolean isGlesRenderer;

    private RenderPearlTransformer(boolean isGlesRenderer) {
        this.isGlesRenderer = isGlesRenderer;
    }

    /**
     * Enables the agent when AMETHYST_RENDERER is non-empty, when POJAVEXEC_EGL or MG_DIR_PATH is
     * set to any value, or when the system build properties file exists. Otherwise nothing is
     * registered and no class is touched.
     */
    public static void install(Instrumentation inst) {
        String amethystRenderer = System.getenv("AMETHYST_RENDERER");
        boolean shouldEnable =
                (amethystRenderer != null && !amethystRenderer.isEmpty())
                || System.getenv("POJAVEXEC_EGL") != null
                || System.getenv("MG_DIR_PATH") != null
                || new File("/system/build.prop").exists();
        if (!shouldEnable) {
            return;
        }

        // A null variable becomes the empty string, which the next test treats as not GLES.
        String rendererLower = amethystRenderer != null ? amethystRenderer.toLowerCase(Locale.ROOT) : "";
        // GLES requires a non-empty name that contains neither zink nor desktopgl and contains at
        // least one of mobileglues, ltw or gles. For example, MobileGlues gives true; gles_zink
        // gives false because the exclusions win; an unset variable gives false even if another
        // test enabled the agent.
        boolean gles = !rendererLower.isEmpty()
                && !rendererLower.contains("zink")
                && !rendererLower.contains("desktopgl")
                && (rendererLower.contains("mobileglues")
                || rendererLower.contains("ltw")
                || rendererLower.contains("gles"));

        // Registered as retransform-capable before the loop, because retransformClasses only runs
        // transformers added with that flag. Classes loaded after this point reach transform
        // through normal loading.
        inst.addTransformer(new RenderPearlTransformer(gles), true);
        // Classes loaded before registration never passed through the transformer, so each target
        // already loaded is retransformed here; the name set mirrors the one checked in transform.
        for (Class<?> loaded : inst.getAllLoadedClasses()) {
            String name = loaded.getName();
            boolean retransform = "org.lwjgl.sdl.SDLVideo".equals(name)
                    || (gles && ("com.mojang.renderpearl.backend.opengl.GlDevice".equals(name)
                    || "com.mojang.renderpearl.backend.opengl.GlPipelineRecompiler".equals(name)
                    || "com.mojang.renderpearl.backend.opengl.GlProgram".equals(name)
                    || "com.mojang.renderpearl.backend.opengl.GlStateManager".equals(name)
                    || "com.mojang.renderpearl.backend.opengl.GlCommandEncoder".equals(name)));
            if (!retransform) {
                continue;
            }
            // A failure on one class is logged and the loop moves on to the rest, so a bad class
            // does not stop the others from being patched.
            try {
                if (inst.isModifiableClass(loaded)) {
                    inst.retransformClasses(loaded);
                }
            } catch (Throwable t) {
                System.err.println("[iNEMO] Failed retransform for " + name + ": " + t);
            }
        }
    }

    /**
     * Returning null tells the instrumentation layer to keep the class bytes unchanged. That is
     * the result for a null name, for any class outside the target set and for any failure.
     */
    @Override
    public byte[] transform(
            ClassLoader loader,
            String className,
            Class<?> classBeingRedefined,
            ProtectionDomain protectionDomain,
            byte[] classfileBuffer
    ) {
        if (className == null) {
            return null;
        }
        boolean supported = SDL_VIDEO_INTERNAL.equals(className)
                || (isGlesRenderer && (
                GL_DEVICE_INTERNAL.equals(className)
                        || GL_PIPELINE_RECOMPILER_INTERNAL.equals(className)
                        || GL_PROGRAM_INTERNAL.equals(className)
                        || GL_STATE_MANAGER_INTERNAL.equals(className)
                        || GL_COMMAND_ENCODER_INTERNAL.equals(className)
        ));
        if (!supported) {
            return null;
        }

        // Rewritten code needs new stack maps, and building them can require supertypes of the
        // types used in the code. Hierarchy is therefore read from class files visible to the
        // defining loader, falling back to the default resolver; for a null loader only the
        // default resolver is used.
        try {
            ClassHierarchyResolver resolver = loader != null
                    ? ClassHierarchyResolver.ofResourceParsing(loader)
                    .orElse(ClassHierarchyResolver.defaultResolver())
                    : ClassHierarchyResolver.defaultResolver();
            ClassFile classFile = ClassFile.of(ClassFile.ClassHierarchyResolverOption.of(resolver));
            ClassModel classModel = classFile.parse(classfileBuffer);
            // Each branch returns the complete rewritten class, built from the model parsed just
            // above.
            return switch (className) {
                case SDL_VIDEO_INTERNAL -> transformSdlVideo(classFile, classModel, isGlesRenderer);
                case GL_DEVICE_INTERNAL -> transformGlDevice(classFile, classModel);
                case GL_PIPELINE_RECOMPILER_INTERNAL -> transformGlPipelineRecompiler(classFile, classModel);
                case GL_PROGRAM_INTERNAL -> transformGlProgram(classFile, classModel);
                case GL_STATE_MANAGER_INTERNAL -> transformGlStateManager(classFile, classModel);
                case GL_COMMAND_ENCODER_INTERNAL -> transformGlCommandEncoder(classFile, classModel);
                default -> null;
            };
        } catch (Throwable t) {
            System.err.println("[iNEMO] RenderPearlTransformer error on " + className + ":");
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the helper class through this class's loader on first use and returns the same array
     * on later calls. The array is shared, so callers only parse it.
     */
    private static synchronized byte[] getHelperClassBytes() throws IOException {
        if (cachedHelperBytes != null) {
            return cachedHelperBytes;
        }
        // A missing resource throws before anything is cached, so cachedHelperBytes stays null and
        // a later call tries again.
        try (InputStream in = RenderPearlTransformer.class.getResourceAsStream(HELPERS_RESOURCE)) {
            if (in == null) {
                throw new IOException("Missing resource: " + HELPERS_RESOURCE);
            }
            cachedHelperBytes = in.readAllBytes();
            return cachedHelperBytes;
        }
    }

    /**
     * Copies each named helper method into the class being built, skipping names already in
     * existingMethods so the class never gets two methods with that name. Matching is by name
     * only: the first helper method with that name is taken, whatever its descriptor. A name with
     * no matching helper throws IllegalStateException, which transform turns into an unchanged
     * class.
     */
    static void copyHelperMethods(
            ClassFile classFile,
            ClassBuilder classBuilder,
            Set<String> existingMethods,
            ClassDesc ownerClassDesc,
            String... methodNames
    ) {
        try {
            // Parsed from the cached bytes on every call, so each target class works from its own
            // model.
            ClassModel helperModel = classFile.parse(getHelperClassBytes());
            for (String methodName : methodNames) {
                if (existingMethods.contains(methodName)) {
                    continue;
                }
                MethodModel helperMethod = null;
                for (MethodModel candidate : helperModel.methods()) {
                    if (methodName.equals(candidate.methodName().stringValue())) {
                        helperMethod = candidate;
                        break;
                    }
                }
                if (helperMethod == null) {
                    throw new IllegalStateException("Helper method not found: " + methodName);
                }

                MethodModel finalHelperMethod = helperMethod;
                // Copy the helper body, dropping debug info and redirecting self-calls to the target class.
                classBuilder.withMethod(
                        finalHelperMethod.methodName(),
                        finalHelperMethod.methodType(),
                        finalHelperMethod.flags().flagsMask(),
                        mb -> mb.transformCode(finalHelperMethod.code().orElseThrow(), (cb, e) -> {
                            if (e instanceof LineNumber || e instanceof LocalVariable || e instanceof LocalVariableType) {
                                return;
                            }
                            // Any call whose owner is the helper class becomes an invokestatic on
                            // the target class with the same name and descriptor. The called
                            // helper must therefore be listed in methodNames, or already exist in
                            // the target, for the copied code to link.
                            if (e instanceof InvokeInstruction inv
                                    && HELPERS_INTERNAL.equals(inv.owner().asInternalName())) {
                                cb.invokestatic(
                                        ownerClassDesc,
                                        inv.name().stringValue(),
                                        inv.typeSymbol()
                                );
                                return;
                            }
                            cb.with(e);
                        })
                );
            }
        } catch (IOException e) {
            // Wrapped as an unchecked exception because the class transform callbacks that call
            // this method cannot throw IOException.
            throw new IllegalStateException("Failed loading RenderPearlHelpers", e);
        }
    }

    /**
     * Rewrites the window create and destroy wrappers to read and update two added static fields.
     * When includeGlAttrHooks is true, which transform passes as the GLES choice, it also rewrites
     * the GL attribute setter.
     */
    public static byte[] transformSdlVideo(ClassFile classFile, ClassModel classModel, boolean includeGlAttrHooks) {
        // ofStateful creates a fresh transform object for each use, so both field flags start
        // false for every class processed.
        return classFile.transformClass(classModel, ClassTransform.ofStateful(() -> new ClassTransform() {
            private boolean hasPrimaryWindowField;
            private boolean hasPrimaryRefsField;

            @Override
            public void accept(ClassBuilder classBuilder, ClassElement element) {
                // Field names are recorded while every field is copied unchanged, so atEnd can
                // tell whether the two counters are already declared.
                if (element instanceof FieldModel fieldModel) {
                    String fieldName = fieldModel.fieldName().stringValue();
                    if (FIELD_PRIMARY_WINDOW.equals(fieldName)) {
                        hasPrimaryWindowField = true;
                    } else if (FIELD_PRIMARY_REFS.equals(fieldName)) {
                        hasPrimaryRefsField = true;
                    }
                    classBuilder.with(element);
                    return;
                }

                if (element instanceof MethodModel methodModel) {
                    String methodName = methodModel.methodName().stringValue();
                    String methodType = methodModel.methodType().stringValue();

                    // Matched by both name and descriptor, so an overload with a different
                    // signature passes through unchanged.
                    if ("SDL_CreateWindow".equals(methodName) && "(Ljava/lang/CharSequence;IIJ)J".equals(methodType)) {
                        classBuilder.transformMethod(
                                methodModel,
                                (mb, me) -> {
                                    // The access flags are replaced outright with public static
                                    // synchronized, so calls serialize on the SDLVideo class
                                    // monitor while they read and write the window fields; any
                                    // other flag the method had is dropped.
                                    if (me instanceof AccessFlags) {
                                        mb.withFlags(
                                                AccessFlag.PUBLIC,
                                                AccessFlag.STATIC,
                                                AccessFlag.SYNCHRONIZED
                                        );
                                    } else if (me instanceof CodeModel codeModel) {
                                        mb.transformCode(codeModel, createWindowCodeTransform());
                                    } else {
                                        mb.with(me);
                                    }
                                }
                        );
                        return;
                    }
                    // Destroy gets the same flags, so create and destroy exclude each other on the
                    // same monitor.
                    if ("SDL_DestroyWindow".equals(methodName) && "(J)V".equals(methodType)) {
                        classBuilder.transformMethod(
                                methodModel,
                                (mb, me) -> {
                                    if (me instanceof AccessFlags) {
                                        mb.withFlags(
                                                AccessFlag.PUBLIC,
                                                AccessFlag.STATIC,
                                                AccessFlag.SYNCHRONIZED
                                        );
                                    } else if (me instanceof CodeModel codeModel) {
                                        mb.transformCode(codeModel, destroyWindowCodeTransform());
                                    } else {
                                        mb.with(me);
                                    }
                                }
                        );
                        return;
                    }
                    // Only in GLES mode; every instruction in the body is passed through
                    // glSetAttributeCodeTransform.
                    if (includeGlAttrHooks
                            && "SDL_GL_SetAttribute".equals(methodName)
                            && "(II)Z".equals(methodType)) {
                        classBuilder.transformMethod(
                                methodModel,
                                MethodTransform.transformingCode(glSetAttributeCodeTransform())
                        );
                        return;
                    }
                }
                classBuilder.with(element);
            }

            // atEnd runs after every element has been seen, so each field is added only when the
            // class did not already declare it. The default value is zero, meaning no stored
            // window and no references.
            @Override
            public void atEnd(ClassBuilder classBuilder) {
                if (!hasPrimaryWindowField) {
                    classBuilder.withField(FIELD_PRIMARY_WINDOW, CD_long, ACC_PRIVATE | ACC_STATIC);
                }
                if (!hasPrimaryRefsField) {
                    classBuilder.withField(FIELD_PRIMARY_REFS, CD_int, ACC_PRIVATE | ACC_STATIC);
                }
            }
        }));
    }

    /**
     * Changes one integer constant in the constructors, found by its position after an
     * SDL_GL_GetAttribute call and a comparison against 3. The patched flag is an array captured
     * outside the factory, so it is shared by every constructor of the class and at most one
     * constant is replaced per class.
     */
    public static byte[] transformGlDevice(ClassFile classFile, ClassModel classModel) {
        boolean[] patched = new boolean[]{false};
        return classFile.transformClass(classModel, ClassTransform.ofStateful(() -> new ClassTransform() {
            @Override
            public void accept(ClassBuilder classBuilder, ClassElement element) {
                if (element instanceof MethodModel methodModel
                        && "<init>".equals(methodModel.methodName().stringValue())) {
                    classBuilder.transformMethod(
                            methodModel,
                            MethodTransform.transformingCode(CodeTransform.ofStateful(() -> new CodeTransform() {
                                // These three flags are per-method state, created fresh for each
                                // constructor because the code transform is stateful.
                                private boolean sawGetAttr;
                                private boolean lastWasIconst3;
                                private boolean sawMajorEq3Check;

                                // After the "major == 3" check, the next iconst_3 is replaced by iconst_0 once.
                                @Override
                                public void accept(CodeBuilder codeBuilder, CodeElement codeElement) {
                                    // A GetAttribute call arms the search and clears
                                    // lastWasIconst3, so a 3 pushed before the call cannot pair
                                    // with a later branch.
                                    if (codeElement instanceof InvokeInstruction inv
                                            && SDL_VIDEO_INTERNAL.equals(inv.owner().asInternalName())
                                            && "SDL_GL_GetAttribute".equals(inv.name().stringValue())) {
                                        sawGetAttr = true;
                                        lastWasIconst3 = false;
                                        codeBuilder.with(codeElement);
                                        return;
                                    }

                                    // Trace for the sequence GetAttribute call, iload, iconst_3,
                                    // if_icmpne L, then later iconst_3: the first iconst_3 is only
                                    // remembered, the if_icmpne sets sawMajorEq3Check, and the
                                    // next iconst_3 is emitted as iconst_0, which ends the search.
                                    if (sawGetAttr && !patched[0]) {
                                        if (sawMajorEq3Check
                                                && codeElement instanceof ConstantInstruction ci
                                                && ci.opcode() == Opcode.ICONST_3) {
                                            codeBuilder.iconst_0();
                                            patched[0] = true;
                                            lastWasIconst3 = false;
                                            return;
                                        }

                                        // Only an IF_ICMPNE directly preceded by ICONST_3 counts
                                        // as the comparison; other branch opcodes leave
                                        // sawMajorEq3Check unset.
                                        if (lastWasIconst3
                                                && codeElement instanceof BranchInstruction br
                                                && br.opcode() == Opcode.IF_ICMPNE) {
                                            sawMajorEq3Check = true;
                                        }
                                    }

                                    // Only real instructions update lastWasIconst3, so labels,
                                    // line numbers and other pseudo elements between the constant
                                    // and the branch do not break the pair.
                                    if (codeElement instanceof java.lang.classfile.Instruction instruction) {
                                        lastWasIconst3 = instruction instanceof ConstantInstruction ci
                                                && ci.opcode() == Opcode.ICONST_3;
                                    }
                                    codeBuilder.with(codeElement);
                                }
                            }))
                    );
                    return;
                }
                classBuilder.with(element);
            }
        }));
    }

    /**
     * Renames the uniform name patterns used by the recompiler and passes the shader text returned
     * by its shader method through an injected inemo$fixGlsl.
     */
    public static byte[] transformGlPipelineRecompiler(ClassFile classFile, ClassModel classModel) {
        // Filled with every method name as elements stream past and read in atEnd, so it is
        // complete before any helpers are copied.
        Set<String> existingMethods = new HashSet<>();
        return classFile.transformClass(classModel, ClassTransform.ofStateful(() -> new ClassTransform() {
            @Override
            public void accept(ClassBuilder classBuilder, ClassElement element) {
                // Only the ConstantValue attribute is swapped, which changes the value the static
                // field is initialized with. Code compiled against the old constant holds its own
                // copy of the text, which is why the string constants inside the method are
                // replaced as well.
                if (element instanceof FieldModel fieldModel
                        && "UNIFORM_FORMAT_STRING".equals(fieldModel.fieldName().stringValue())) {
                    classBuilder.transformField(
                            fieldModel,
                            (fieldBuilder, fieldElement) -> {
                                if (fieldElement instanceof ConstantValueAttribute) {
                                    fieldBuilder.with(ConstantValueAttribute.of(UNIFORM_FMT_NEW));
                                } else {
                                    fieldBuilder.with(fieldElement);
                                }
                            }
                    );
                    return;
                }

                if (element instanceof MethodModel methodModel) {
                    String methodName = methodModel.methodName().stringValue();
                    existingMethods.add(methodName);
                    // Only the overload that takes a shader CreateInfo and returns String is
                    // rewritten.
                    if ("decompileShader".equals(methodName)
                            && "(Lcom/mojang/renderpearl/backend/api/BackendRenderPipeline$CreateInfo$Shader;)Ljava/lang/String;"
                            .equals(methodModel.methodType().stringValue())) {
                        classBuilder.transformMethod(
                                methodModel,
                                MethodTransform.transformingCode(new CodeTransform() {
                                    @Override
                                    public void accept(CodeBuilder codeBuilder, CodeElement codeElement) {
                                        // Only exact matches are replaced; a constant that merely
                                        // contains the pattern text stays as it is.
                                        if (codeElement instanceof ConstantInstruction ci
                                                && ci.constantValue() instanceof String text) {
                                            if (UNIFORM_INST_OLD.equals(text)) {
                                                codeBuilder.loadConstant(UNIFORM_INST_NEW);
                                                return;
                                            }
                                            if (UNIFORM_FMT_OLD.equals(text)) {
                                                codeBuilder.loadConstant(UNIFORM_FMT_NEW);
                                                return;
                                            }
                                        }

                                        // Post-process the returned GLSL source before it leaves the method.
                                        if (codeElement instanceof ReturnInstruction ri
                                                && ri.opcode() == Opcode.ARETURN) {
                                            // The returned string stays on the stack as the
                                            // argument to inemo$fixGlsl, and its result is what
                                            // the new areturn sends back. Every ARETURN in the
                                            // method is wrapped this way, and the original return
                                            // element is not emitted.
                                            codeBuilder.invokestatic(CD_GL_PIPELINE_RECOMPILER, "inemo$fixGlsl", MTD_FIX_GLSL);
                                            codeBuilder.areturn();
                                            return;
                                        }
                                        codeBuilder.with(codeElement);
                                    }
                                })
                        );
                        return;
                    }
                }
                classBuilder.with(element);
            }

            @Override
            public void atEnd(ClassBuilder classBuilder) {
                // Adds the fix-up helper and the other two named helpers. If any of them is absent
                // from the helper class, the whole transform fails and the class is left
                // unchanged.
                copyHelperMethods(
                        classFile,
                        classBuilder,
                        existingMethods,
                        CD_GL_PIPELINE_RECOMPILER,
                        "inemo$fixGlsl",
                        "inemo$findMatchingBrace",
                        "inemo$zeroLiteral"
                );
            }
        }));
    }

    /**
     * Applies the same format rename inside setupBindGroupLayouts. Because both classes replace
     * the same constant, names built here follow the pattern the recompiler produces after its
     * rewrite.
     */
    public static byte[] transformGlProgram(ClassFile classFile, ClassModel classModel) {
        return classFile.transformClass(classModel, ClassTransform.ofStateful(() -> new ClassTransform() {
            @Override
            public void accept(ClassBuilder classBuilder, ClassElement element) {
                if (element instanceof MethodModel methodModel
                        && "setupBindGroupLayouts".equals(methodModel.methodName().stringValue())) {
                    classBuilder.transformMethod(
                            methodModel,
                            MethodTransform.transformingCode((codeBuilder, codeElement) -> {
                                if (codeElement instanceof ConstantInstruction ci
                                        && ci.constantValue() instanceof String text
                                        && UNIFORM_FMT_OLD.equals(text)) {
                                    codeBuilder.loadConstant(UNIFORM_FMT_NEW);
                                    return;
                                }
                                codeBuilder.with(codeElement);
                            })
                    );
                    return;
                }
                classBuilder.with(element);
            }
        }));
    }

    /**
     * In every method, redirects GL33C's indexed enable, disable and color mask calls to injected
     * helpers with the same descriptors. It also adds a guarded color mask call to _clearBuffer.
     */
    public static byte[] transformGlStateManager(ClassFile classFile, ClassModel classModel) {
        Set<String> existingMethods = new HashSet<>();
        return classFile.transformClass(classModel, ClassTransform.ofStateful(() -> new ClassTransform() {
            @Override
            public void accept(ClassBuilder classBuilder, ClassElement element) {
                if (element instanceof MethodModel methodModel) {
                    String methodName = methodModel.methodName().stringValue();
                    String methodType = methodModel.methodType().stringValue();
                    existingMethods.add(methodName);
                    // targetClear is decided per method, but every method, not only _clearBuffer,
                    // goes through the code transform below.
                    boolean targetClear = "_clearBuffer".equals(methodName)
                            && "(ILorg/joml/Vector4fc;)V".equals(methodType);
                    classBuilder.transformMethod(
                            methodModel,
                            MethodTransform.transformingCode(CodeTransform.ofStateful(() -> new CodeTransform() {
                                // Keeps the guard to a single insertion, placed after the first
                                // assertOnRenderThread call only.
                                private boolean insertedClearGuard;

                                @Override
                                public void accept(CodeBuilder codeBuilder, CodeElement codeElement) {
                                    if (codeElement instanceof InvokeInstruction inv) {
                                        String owner = inv.owner().asInternalName();
                                        String name = inv.name().stringValue();
                                        String desc = inv.type().stringValue();

                                        // Route indexed GL state calls through the injected helpers.
                                        if (GL33C_INTERNAL.equals(owner)) {
                                            if ("glEnablei".equals(name) && "(II)V".equals(desc)) {
                                                codeBuilder.invokestatic(CD_GL_STATE_MANAGER, "inemo$enablei", inv.typeSymbol());
                                                return;
                                            }
                                            if ("glDisablei".equals(name) && "(II)V".equals(desc)) {
                                                codeBuilder.invokestatic(CD_GL_STATE_MANAGER, "inemo$disablei", inv.typeSymbol());
                                                return;
                                            }
                                            if ("glColorMaski".equals(name) && "(IZZZZ)V".equals(desc)) {
                                                codeBuilder.invokestatic(CD_GL_STATE_MANAGER, "inemo$colorMaski", inv.typeSymbol());
                                                return;
                                            }
                                        }
                                        // The original call is emitted before the guard, so the
                                        // guard runs only after the render-thread assertion.
                                        codeBuilder.with(codeElement);

                                        // In _clearBuffer, reset the color mask of buffer 0 when the first argument is non-zero.
                                        if (targetClear
                                                && !insertedClearGuard
                                                && RENDER_SYSTEM_INTERNAL.equals(owner)
                                                && "assertOnRenderThread".equals(name)) {
                                            insertedClearGuard = true;
                                            Label skipClearDepth = codeBuilder.newLabel();

                                            // Slot 0 is loaded as an int and compared with zero;
                                            // when it is zero, execution jumps to skipClearDepth,
                                            // past the _colorMask call with arguments 0 and 15.
                                            codeBuilder.iload(0);
                                            codeBuilder.ifeq(skipClearDepth);
                                            codeBuilder.iconst_0();
                                            codeBuilder.bipush(15);
                                            codeBuilder.invokestatic(
                                                    CD_GL_STATE_MANAGER,
                                                    "_colorMask",
                                                    MethodTypeDesc.of(CD_void, CD_int, CD_int)
                                            );
                                            codeBuilder.labelBinding(skipClearDepth);
                                        }
                                        return;
                                    }

                                    codeBuilder.with(codeElement);
                                }
                            }))
                    );
                    return;
                }
                classBuilder.with(element);
            }

            @Override
            public void atEnd(ClassBuilder classBuilder) {
                // Each helper is added only if the class has no method of that name, and the
                // redirected calls above depend on these helpers being present.
                copyHelperMethods(
                        classFile,
                        classBuilder,
                        existingMethods,
                        CD_GL_STATE_MANAGER,
                        "inemo$enablei",
                        "inemo$disablei",
                        "inemo$colorMaski"
                );
            }
        }));
    }

    /**
     * Rewrites three encoder methods: executeDraw gets a new body, and the two texture upload
     * methods call a reset helper before each return.
     */
    public static byte[] transformGlCommandEncoder(ClassFile cf, ClassModel model) {
        Set<String> existingMethods = new HashSet<>();
        return cf.transformClass(model, ClassTransform.ofStateful(() -> new ClassTransform() {
            @Override
            public void accept(ClassBuilder classBuilder, ClassElement element) {
                if (element instanceof MethodModel methodModel) {
                    String methodName = methodModel.methodName().stringValue();
                    String methodType = methodModel.methodType().stringValue();
                    existingMethods.add(methodName);

                    // Replace the body of executeDraw with setupDraw followed by the injected draw helper.
                    if ("executeDraw".equals(methodName)
                            && "(Lcom/mojang/renderpearl/backend/opengl/GlRenderPass;IIILcom/mojang/renderpearl/api/pipeline/IndexType;II)V"
                            .equals(methodType)) {
                        classBuilder.transformMethod(methodModel, (mb, me) -> {
                            // The new body is built from scratch, so none of the original
                            // instructions remain; other method elements, such as attributes, are
                            // kept by the else branch.
                            if (me instanceof CodeModel) {
                                mb.withCode(cb -> {
                                    // Slots follow the descriptor with this in slot 0: render pass
                                    // in 1, three ints in 2 to 4, IndexType in 5 and two ints in 6
                                    // and 7.
                                    cb.aload(0);
                                    cb.aload(1);
                                    cb.invokevirtual(CD_GL_COMMAND_ENCODER, "setupDraw", MethodTypeDesc.of(CD_void, CD_GL_RENDER_PASS));
                                    // The topology is read through the render pass's pipeline
                                    // field and pushed first, matching the first int of
                                    // MTD_EXECUTE_DRAW_HELPER.
                                    cb.aload(1);
                                    cb.getfield(CD_GL_RENDER_PASS, "pipeline", CD_GL_RENDER_PIPELINE);
                                    cb.invokevirtual(CD_GL_RENDER_PIPELINE, "primitiveTopology", MethodTypeDesc.of(CD_int));
                                    cb.iload(2);
                                    cb.iload(3);
                                    cb.iload(4);
                                    cb.aload(5);
                                    cb.iload(6);
                                    cb.iload(7);
                                    // The helper is static, so the encoder instance is not passed
                                    // to it; only the setupDraw call above uses it.
                                    cb.invokestatic(
                                            CD_GL_COMMAND_ENCODER,
                                            "inemo$executeDraw",
                                            MTD_EXECUTE_DRAW_HELPER
                                    );
                                    cb.return_();
                                });
                            } else {
                                mb.with(me);
                            }
                        });
                        return;
                    }

                    if ("copyBufferToTexture".equals(methodName)
                            && "(Lcom/mojang/renderpearl/api/buffers/GpuBufferSlice;IIIILcom/mojang/renderpearl/api/textures/GpuTexture;IIIIII)V"
                            .equals(methodType)) {
                        classBuilder.transformMethod(methodModel, MethodTransform.transformingCode((mb, me) -> {
                            // Inserted before every return instruction, so each normal exit resets
                            // the unpack state; an exception thrown inside the method skips the
                            // reset.
                            if (me instanceof ReturnInstruction) {
                                mb.invokestatic(CD_GL_COMMAND_ENCODER, "inemo$resetUnpackState", MethodTypeDesc.of(CD_void));
                            }
                            mb.with(me);
                        }));
                        return;
                    }

                    if ("writeToTexture".equals(methodName)
                            && "(Lcom/mojang/renderpearl/api/textures/GpuTexture;Ljava/nio/ByteBuffer;IIIIII)V"
                            .equals(methodType)) {
                        classBuilder.transformMethod(methodModel, MethodTransform.transformingCode((mb, me) -> {
                            // Same insertion as for copyBufferToTexture: every return is preceded
                            // by the reset call.
                            if (me instanceof ReturnInstruction) {
                                mb.invokestatic(CD_GL_COMMAND_ENCODER, "inemo$resetUnpackState", MethodTypeDesc.of(CD_void));
                            }
                            mb.with(me);
                        }));
                        return;
                    }
                }
                classBuilder.with(element);
            }

            @Override
            public void atEnd(ClassBuilder classBuilder) {
                // Adds the two helpers called from the rewritten methods, unless the class already
                // has methods with those names.
                copyHelperMethods(
                        cf,
                        classBuilder,
                        existingMethods,
                        CD_GL_COMMAND_ENCODER,
                        "inemo$executeDraw",
                        "inemo$resetUnpackState"
                );
            }
        }));
    }

    // Reuses an existing primary window and counts references instead of creating a new one.
    private static CodeTransform createWindowCodeTransform() {
        return (codeBuilder, codeElement) -> {
            // Only the nSDL_CreateWindow call with the encoded title's address and this exact
            // descriptor is affected; every other element passes through unchanged.
            if (!(codeElement instanceof InvokeInstruction inv)
                    || !SDL_VIDEO_INTERNAL.equals(inv.owner().asInternalName())
                    || !"nSDL_CreateWindow".equals(inv.name().stringValue())
                    || !"(JIIJ)J".equals(inv.type().stringValue())) {
                codeBuilder.with(codeElement);
                return;
            }

            // lcmp of the stored handle against zero pushes 0 when they are equal, so ifeq takes
            // the create path when no window is stored.
            codeBuilder.getstatic(CD_SDL_VIDEO, FIELD_PRIMARY_WINDOW, CD_long);
            codeBuilder.lconst_0();
            codeBuilder.lcmp();
            Label createNew = codeBuilder.newLabel();
            Label done = codeBuilder.newLabel();
            codeBuilder.ifeq(createNew);

            // When a window is stored, the call's arguments (title, width, height, flags) are
            // dropped, the count goes up by one, for example from 1 to 2, and the stored handle is
            // pushed before jumping past the original call.
            codeBuilder.pop2();
            codeBuilder.pop2();
            codeBuilder.pop2();
            codeBuilder.getstatic(CD_SDL_VIDEO, FIELD_PRIMARY_REFS, CD_int);
            codeBuilder.iconst_1();
            codeBuilder.iadd();
            codeBuilder.putstatic(CD_SDL_VIDEO, FIELD_PRIMARY_REFS, CD_int);
            codeBuilder.getstatic(CD_SDL_VIDEO, FIELD_PRIMARY_WINDOW, CD_long);
            codeBuilder.goto_(done);

            codeBuilder.labelBinding(createNew);

            // The original call runs, and dup2 copies its long result: one copy is stored as the
            // primary handle and the other stays on the stack for the code after the call.
            codeBuilder.with(codeElement);
            codeBuilder.dup2();
            codeBuilder.putstatic(CD_SDL_VIDEO, FIELD_PRIMARY_WINDOW, CD_long);
            // A newly created window starts with a count of one.
            codeBuilder.iconst_1();
            codeBuilder.putstatic(CD_SDL_VIDEO, FIELD_PRIMARY_REFS, CD_int);

            codeBuilder.labelBinding(done);
        };
    }

    // Destroys the primary window only when its last reference is released.
    private static CodeTransform destroyWindowCodeTransform() {
        return (codeBuilder, codeElement) -> {
            if (!(codeElement instanceof InvokeInstruction inv)
                    || !SDL_VIDEO_INTERNAL.equals(inv.owner().asInternalName())
                    || !"nSDL_DestroyWindow".equals(inv.name().stringValue())
                    || !"(J)V".equals(inv.type().stringValue())) {
                codeBuilder.with(codeElement);
                return;
            }

            // Slot 0 holds the long window argument of SDL_DestroyWindow, and lcmp against the
            // stored handle gives 0 only when they are equal.
            codeBuilder.lload(0);
            codeBuilder.getstatic(CD_SDL_VIDEO, FIELD_PRIMARY_WINDOW, CD_long);
            codeBuilder.lcmp();
            Label actualDestroy = codeBuilder.newLabel();
            Label done = codeBuilder.newLabel();
            // Only a handle equal to the stored one goes through the reference count below.
            codeBuilder.ifne(actualDestroy);

            // Decrements the count and keeps a copy for the test: from 2 it becomes 1 and the
            // destroy is skipped, dropping the call's window argument; from 1 it becomes 0 and
            // ifle takes the destroy path, which also covers a count that was already zero or
            // below.
            codeBuilder.getstatic(CD_SDL_VIDEO, FIELD_PRIMARY_REFS, CD_int);
            codeBuilder.iconst_1();
            codeBuilder.isub();
            codeBuilder.dup();
            codeBuilder.putstatic(CD_SDL_VIDEO, FIELD_PRIMARY_REFS, CD_int);
            codeBuilder.ifle(actualDestroy);
            codeBuilder.pop2();
            codeBuilder.goto_(done);

            // The stored handle and count are reset to zero before the original native destroy
            // call is emitted.
            codeBuilder.labelBinding(actualDestroy);
            codeBuilder.lconst_0();
            codeBuilder.putstatic(CD_SDL_VIDEO, FIELD_PRIMARY_WINDOW, CD_long);
            codeBuilder.iconst_0();
            codeBuilder.putstatic(CD_SDL_VIDEO, FIELD_PRIMARY_REFS, CD_int);

            codeBuilder.with(codeElement);
            codeBuilder.labelBinding(done);
        };
    }

    // Overrides the context version, flags and profile attributes with fixed values before the original code runs.
    private static CodeTransform glSetAttributeCodeTransform() {
        // Inserted before every ILOAD_0 in the method, where slot 0 holds the attribute id.
        return (codeBuilder, codeElement) -> {
            if (!(codeElement instanceof java.lang.classfile.Instruction instruction)
                    || instruction.opcode() != Opcode.ILOAD_0) {
                codeBuilder.with(codeElement);
                return;
            }

            // The attribute id is loaded and duplicated before each comparison, so one copy
            // remains for the next test.
            codeBuilder.iload(0);
            Label continueOriginal = codeBuilder.newLabel();
            codeBuilder.dup();
            codeBuilder.bipush(SDL_GL_CONTEXT_MAJOR_VERSION);
            Label notMajor = codeBuilder.newLabel();
            codeBuilder.if_icmpne(notMajor);
            // On a match, the spare copy is dropped, the attribute id and the fixed value are
            // pushed, nSDL_GL_SetAttribute is called and its boolean is returned, so the
            // original body never runs for this attribute.
            codeBuilder.pop();
            codeBuilder.iload(0);
            codeBuilder.iconst_3();
            codeBuilder.invokestatic(CD_SDL_VIDEO, "nSDL_GL_SetAttribute", MethodTypeDesc.of(CD_boolean, CD_int, CD_int));
            codeBuilder.ireturn();

            codeBuilder.labelBinding(notMajor);
            codeBuilder.dup();
            codeBuilder.bipush(SDL_GL_CONTEXT_MINOR_VERSION);
            Label notMinor = codeBuilder.newLabel();
            codeBuilder.if_icmpne(notMinor);
            codeBuilder.pop();
            codeBuilder.iload(0);
            codeBuilder.iconst_0();
            codeBuilder.invokestatic(CD_SDL_VIDEO, "nSDL_GL_SetAttribute", MethodTypeDesc.of(CD_boolean, CD_int, CD_int));
            codeBuilder.ireturn();

            codeBuilder.labelBinding(notMinor);
            codeBuilder.dup();
            codeBuilder.bipush(SDL_GL_CONTEXT_FLAGS);
            Label notFlags = codeBuilder.newLabel();
            codeBuilder.if_icmpne(notFlags);
            codeBuilder.pop();
            codeBuilder.iload(0);
            codeBuilder.iconst_0();
            codeBuilder.invokestatic(CD_SDL_VIDEO, "nSDL_GL_SetAttribute", MethodTypeDesc.of(CD_boolean, CD_int, CD_int));
            codeBuilder.ireturn();

            // The last test consumes the remaining copy, so the stack is back to its original
            // height when continueOriginal is reached.
            codeBuilder.labelBinding(notFlags);
            codeBuilder.bipush(SDL_GL_CONTEXT_PROFILE_MASK);
            codeBuilder.if_icmpne(continueOriginal);
            codeBuilder.iload(0);
            codeBuilder.iconst_4();
            codeBuilder.invokestatic(CD_SDL_VIDEO, "nSDL_GL_SetAttribute", MethodTypeDesc.of(CD_boolean, CD_int, CD_int));
            codeBuilder.ireturn();

            codeBuilder.labelBinding(continueOriginal);
            // Any other attribute falls through to the original ILOAD_0 and the unchanged rest of
            // the body.
            codeBuilder.with(codeElement);
        };
    }
}

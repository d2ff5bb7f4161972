/*
 * Runs a pointer-gesture loop for a composable. Each invoke wraps content and state in a
 * RoleCallback and packs state, onTap, the two offsets and scrollConfig into a DragOffsetHandler.
 * It hands both, with default providers, to a ScrollLambda that SuspendUtils.runInContext runs
 * inside the pointer input scope. Nothing is kept between calls: each invoke builds fresh helpers
 * and a fresh LongRef.
 */
package app.ui4;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.coroutine.DefaultProvider;
import app.coroutine.FlingDefaults;
import app.coroutine.ResultMapper;
import app.coroutine.ScrollCallback;
import app.coroutine.ScrollLambda;
import app.coroutine.SuspendUtils;
import B2.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.ui.input.pointer.PointerInputScope;
import P2.UnaryFunction;
import P3.ControlLayout;
import kotlin.jvm.internal.Ref.LongRef;
import d0.MutableValue;

public final class TapGestureHandler implements PointerInputEventHandler {
	public final UnaryFunction content;
	public final ControlLayout state;
	public final UnaryFunction onTap;
	/**
	 * Passed unchanged, together with endOffset, to the DragOffsetHandler built on each invoke.
	 */
	public final float startOffset;
	public final float endOffset;
	public final d0.a0_2 scrollConfig;

	public TapGestureHandler(
			UnaryFunction unaryFunction, ControlLayout controlLayout, UnaryFunction unaryFunction2, float f, float f2, d0.a0_2 mutableValue) {
		this.content = unaryFunction;
		this.state = controlLayout;
		this.onTap = unaryFunction2;
		this.startOffset = f;
		this.endOffset = f2;
		this.scrollConfig = mutableValue;
	}

	@Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
	public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
		// content is passed as a method reference together with state and argument 1; the
		// resulting callback is then wrapped in a ScrollCallback with argument 0.
		RoleCallback roleCallback = new RoleCallback(this.content::invoke, this.state, 1);
		DragOffsetHandler dragOffsetHandler = new DragOffsetHandler(this.state, this.onTap, this.startOffset, this.endOffset, this.scrollConfig);
		DefaultProvider defaultProvider = new DefaultProvider(1);
		DefaultProvider defaultProvider2 = new DefaultProvider(1);
		float defaultSlop = FlingDefaults.slop;
		ScrollCallback scrollCallback = new ScrollCallback(roleCallback, 0);
		ResultMapper resultMapper = new ResultMapper(defaultProvider, 0);
		DefaultProvider defaultProvider3 = new DefaultProvider(0);
		// The LongRef starts at 0 and is shared only with this call's ScrollLambda, so separate
		// gesture runs never see each other's value.
		kotlin.jvm.internal.Ref.LongRef ref = new kotlin.jvm.internal.Ref.LongRef();
		// runInContext either finishes or returns the COROUTINE_SUSPENDED marker. The marker must
		// reach the caller unchanged so the coroutine can resume later; any other result is
		// replaced by Unit.
		Object objRunInContext = SuspendUtils.runInContext(pointerInputScope, new ScrollLambda(defaultProvider3, ref, null, scrollCallback, dragOffsetHandler, defaultProvider2, resultMapper, null), continuation);
		kotlin.Unit unit = Unit.INSTANCE;
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		if (objRunInContext != coroutineSingletons) {
			objRunInContext = unit;
		}
		if (objRunInContext != coroutineSingletons) {
			objRunInContext = unit;
		}
		return objRunInContext == coroutineSingletons ? objRunInContext : unit;
	}
}

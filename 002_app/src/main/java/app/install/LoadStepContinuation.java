package app.install;

import I2.c_2;

/**
 * Continuation state for GameInstallation.install; result holds the value delivered when the
 * call resumes.
 */
public final class LoadStepContinuation extends c_2 {
   public Object result;
   public int label;
   public final GameInstallation owner;

   public LoadStepContinuation(GameInstallation owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      // marks the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.install(null, null, this);
   }
}

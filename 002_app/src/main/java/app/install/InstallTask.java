package app.install;

import app.ui2.UserError;
import java.util.concurrent.CancellationException;
import ru.galribex.android.GalravoApp;
import ru.galribex.android.install.InstallService;

/**
 * Coroutine body of the install service: installs the request into its instance and publishes the
 * state (running with progress, done, failed with its hint, or paused when cancelled).
 */
public final class InstallTask extends I2.j_2 implements P2.e_2 {
   public final BoostedInfo request;
   public final InstallService service;
   public final GalravoApp app;
   public final boolean reinstall;
   public int label;
   public InstallProgress last;

   public InstallTask(BoostedInfo request, InstallService service, GalravoApp app, boolean reinstall, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.request = request;
      this.service = service;
      this.app = app;
      this.reinstall = reinstall;
   }

   public final String getId() {
      return this.request.getSlug();
   }

   @Override
   public final Object g(Object scope, Object completion) {
      return ((InstallTask)this.m((kotlin.coroutines.Continuation)completion, scope)).q(B2.o_2.a);
   }

   @Override
   public final kotlin.coroutines.Continuation m(kotlin.coroutines.Continuation completion, Object value) {
      return new InstallTask(this.request, this.service, this.app, this.reinstall, completion);
   }

   @Override
   public final Object q(Object result) {
      kotlinx.coroutines.flow.MutableStateFlow state = InstallService.stateFlow;
      String slug = this.getId();
      try {
         if (this.label == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            this.last = new InstallProgress("Готовлю установку", 0L, 1L, InstallStatus.GAME, "");
            state.setValue(new RunningState(slug, this.last));
            GameInstallation installation = new GameInstallation(this.app.getFilesDir(), this.app.getCacheStore());
            // Each progress is published as the running state with its time left and shown in the notification.
            app.coroutine.ContentLambda publish = new app.coroutine.ContentLambda(this, new TransferStats(), this.service, 10);
            kotlin.jvm.functions.Function1 onProgress = progress -> {
               this.last = (InstallProgress)progress;
               return publish.h(progress);
            };
            this.label = 1;
            result = ModpackInstallerKt.installModpack(this.request, installation, onProgress, this);
            if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
         } else {
            kotlin.ResultKt.throwOnFailure(result);
         }
         // A first install starts the game at once; a reinstall only returns to the list.
         state.setValue(new DoneState(slug, !this.reinstall));
      } catch (CancellationException e) {
         state.setValue(new PausedState(slug, this.last));
         throw e;
      } catch (Throwable t) {
         // An install error carries its own text; any other is put in words by UserError.
         UserError error = t instanceof CatalogException ? ((CatalogException)t).error : UserError.fromThrowable(t);
         state.setValue(this.service.buildState(slug, error));
      } finally {
         if (this.label != 1 || result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            InstallService.activeInstall = null;
            this.service.stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE);
            this.service.stopSelf();
         }
      }
      return B2.o_2.a;
   }
}

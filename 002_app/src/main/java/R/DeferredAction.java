/*
 * Runnable that carries three objects and a kind code, so a step can be posted and run later. run
 * casts target, argument and extra to the types its kind expects and makes one call. The work can
 * be starting a floating text action mode for a selection session, loading an emoji font provider
 * on an executor, launching or importing a file in the Java GUI launcher, showing a dialog,
 * reporting a finished download, or handling a click on an external runtime. The constructor
 * arguments must match the kind's casts, or run throws ClassCastException.
 */
package R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.ActionMode;
import android.view.View;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import net.telvira.pojavlaunch.JavaGUILauncherActivity;
import net.telvira.pojavlaunch.NewJREUtil;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.FabriclikeInstallFragment;
import net.telvira.pojavlaunch.multirt.RTRecyclerViewAdapter;

public final class DeferredAction implements Runnable {
    public final Object argument;
    /**
     * Chooses the branch in run; values 6 and above reach the external-runtime branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Argument order is target, argument, extra, kind, and that order differs from the field
     * order.
     */
    public DeferredAction(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TextSelectionSession session = (TextSelectionSession) target;
                TextActionMenuBuilder config = (TextActionMenuBuilder) argument;
                CloseableChannel device = (CloseableChannel) extra;
                // Type 1 asks for a floating action mode whose callback is built from the menu
                // builder. The mode is stored on the session so that SelectionCallback kinds 1 and
                // 2 can invalidate it later.
                ActionMode actionMode = session.view.startActionMode(new InstallProgress(config), 1);
                session.actionMode = actionMode;
                // When the system refuses to start a mode, the close signal is offered so that
                // anything waiting on the channel is released.
                if (actionMode == null) {
                    device.close();
                }
                break;
            }
            case 1: {
                T1.m_2 request = (T1.m_2) target;
                S2.a_2 callback = (S2.a_2) argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) extra;
                try {
                    T1.g_2 provider = G0.d_2.y(request.a);
                    if (provider != null) {
                        T1.t_2 loader = (T1.t_2) provider.b;
                        // The executor is set under the loader's lock before the load is started
                        // with it.
                        synchronized (loader.d) {
                            loader.f = threadPoolExecutor;
                        }
                        ((T1.i_2) provider.b).a(new T1.l_2(callback, threadPoolExecutor));

                    } else {
                        // A missing provider is turned into an exception, so it reaches the same
                        // catch path as a failed load.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable th) {
                    // Every failure is reported to the callback, and the executor is shut down
                    // because this load will no longer use it.
                    callback.J(th);
                    threadPoolExecutor.shutdown();
                }
            }
            break;
            case 2: {
                JavaGUILauncherActivity jGUIL = (JavaGUILauncherActivity) target;
                String fName = (String) argument;
                File conffile = (File) extra;
                JavaGUILauncherActivity.launchWithFile(jGUIL, fName, conffile);
                break;
            }
            case 3: {
                JavaGUILauncherActivity jGUIL = (JavaGUILauncherActivity) target;
                Uri data = (Uri) argument;
                ProgressDialog barrier = (ProgressDialog) extra;
                JavaGUILauncherActivity.importFromUri(jGUIL, data, barrier);
                break;
            }
            case 4: {
                Activity ctx = (Activity) target;
                CharSequence charq = (CharSequence) argument;
                CharSequence charq2 = (CharSequence) extra;
                Tools.showDialog(ctx, charq, charq2);
                break;
            }
            case 5:
                FabriclikeInstallFragment f = (FabriclikeInstallFragment) target;
                Future downloadTask = (Future) argument;
                Exception ex = (Exception) extra;
                FabriclikeInstallFragment.onDownloadDone(f, downloadTask, ex);
                break;
            // Any kind above 5 is treated as a click on an external runtime entry.
            default: {

                RTRecyclerViewAdapter.RTViewHolder holder = (RTRecyclerViewAdapter.RTViewHolder) target;
                NewJREUtil.ExternalRuntime rtUi = (NewJREUtil.ExternalRuntime) argument;
                View view = (View) extra;
                RTRecyclerViewAdapter.RTViewHolder.onExternalRuntimeClick(holder, rtUi, view);
                break;
            }
        }
    }
}

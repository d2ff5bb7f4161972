package app.coroutine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.ui4.ResultLauncherCallback;

/**
 * Kind 7: a file picked for import (ContentLambda kind 12) handed to Minecraft Bedrock as the
 * Bedrock section's picker hands it (ResultLauncherCallback); the state gets what happened.
 */
public final class UriTask implements kotlin.jvm.functions.Function2 {
    public final Context context;
    public final Uri uri;
    public final d0.a0_2 state;
    public final int kind;

    public UriTask(Context context, Uri uri, d0.a0_2 state, kotlin.coroutines.Continuation completion, int kind) {
        this.context = context;
        this.uri = uri;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        new ResultLauncherCallback((kotlinx.coroutines.CoroutineScope) scope, this.context, this.state)
                .invoke(new ActivityResult(Activity.RESULT_OK, new Intent().setData(this.uri)));
        return kotlin.Unit.INSTANCE;
    }
}

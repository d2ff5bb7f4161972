package ru.galribex.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.device.MainContentLambda
import d0.AliasComposer

/**
 * The root of the app's UI, as MainActivity sets it: the body of app.device.MainContentLambda
 * variant 0 (theme, system bars, reduced motion, then the main screen), called with the composer
 * under the names the Java uses.
 */
@Composable
fun AppRoot(app: GalravoApp, activity: MainActivity) {
    MainContentLambda(app, activity, 0).g(AliasComposer.of(currentComposer), 0)
}

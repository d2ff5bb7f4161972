// androidx.activity.ComponentActivity under the name the shrunk code uses
package app.activity;

import androidx.activity.ComponentActivity;

public class IdleInstallProgress extends ComponentActivity {
}

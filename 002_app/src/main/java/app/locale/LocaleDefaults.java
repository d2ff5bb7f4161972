/*
 * Holds one shared ApiClient, built once at class load, as DEFAULT.
 */
package app.locale;

import app.ui2.ApiClient;

public abstract class LocaleDefaults {
    public static final ApiClient DEFAULT = new ApiClient(9);
}

/*
 * Five server filter choices with ALL first, carrying no data beyond their constants.
 */
package app.ui4;

public enum ServerFilter {
    ALL,
    GALRAVO,
    VANILLA,
    CROSSPLAY,
    COMMUNITY;
}

package app.install;

/**
 * What to install, under the slug of the instance it goes to: Boosted, VanillaSource, PackSource
 * or CurseForgeSource.
 */
public interface BoostedInfo {
    String getSlug();
}

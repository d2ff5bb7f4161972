package app.util;

/**
 * The hash helpers of common.AbstractSequenceBase, with the Maven path of a library.
 */
public class AbstractSequenceBase extends common.AbstractSequenceBase {

    /**
     * "group.id:artifact:version" gives "group/id/artifact/version/artifact-version.jar"; any other
     * form, or a part that could leave the repository folder, throws SecurityException.
     */
    public static String toMavenPath(String name) {
        String[] parts = name.split(":", -1);
        if (parts.length != 3) {
            throw new SecurityException("Неверное имя библиотеки: " + name);
        }
        for (String part : parts) {
            if (part.isEmpty() || part.contains("/") || part.contains("\\") || part.contains("..")) {
                throw new SecurityException("Неверное имя библиотеки: " + name);
            }
        }
        return parts[0].replace('.', '/') + "/" + parts[1] + "/" + parts[2] + "/" + parts[1] + "-" + parts[2] + ".jar";
    }
}

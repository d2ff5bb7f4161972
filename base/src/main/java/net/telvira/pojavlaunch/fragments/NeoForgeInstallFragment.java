/*
 * Reads the list of NeoForge versions from its Maven repository's metadata, and builds installer
 * URLs from a version string.
 */
package net.telvira.pojavlaunch.fragments;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import net.telvira.pojavlaunch.modloaders.ForgeUtils;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/** Installs NeoForge: its versions come from NeoForge's Maven repository. */
public class NeoForgeInstallFragment extends Fragment {
    private static final String NEOFORGE_MAVEN = "https://maven.neoforged.net/releases/net/neoforged/neoforge/";

    /** Versions such as "21.4.108", or null when the list cannot be read. */
    @SuppressWarnings("unchecked")
    public static List<String> downloadNeoForgeVersions() throws IOException {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            // The metadata goes through downloadStringCached under the key "neoforge_versions".
            // Parser setup and parse failures give null, while an IOException from the download
            // reaches the caller.
            return (List<String>) DownloadUtils.downloadStringCached(NEOFORGE_MAVEN + "maven-metadata.xml", "neoforge_versions",
                    new ParseCallbackImpl(parser, 0));
        } catch (ParserConfigurationException | SAXException | DownloadUtils.ParseException e) {
            return null;
        }
    }

    public static String getInstallerUrl(String version) {
        // For example, "21.4.108" gives .../neoforge/21.4.108/neoforge-21.4.108-installer.jar.
        return NEOFORGE_MAVEN + version + "/neoforge-" + version + "-installer.jar";
    }

    public static List<String> parseXml(SAXParser parser, String xml) throws DownloadUtils.ParseException {
        // The metadata is read with the same code as Forge's.
        return ForgeUtils.parseXml(parser, xml);
    }
}

/*
 * Reads Forge's version list from its Maven metadata XML and builds installer addresses from a
 * version string. downloadForgeVersions creates a SAX parser and hands it to a ParseCallbackImpl,
 * which serves as the parse step of a cached download. parseXml walks the XML and collects the
 * text of each version element. Parser setup and parse failures become a null list, while a failed
 * download still throws IOException.
 */
package net.telvira.pojavlaunch.modloaders;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import net.telvira.pojavlaunch.fragments.ParseCallbackImpl;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/** Forge's versions, from its Maven repository's metadata, and its installers. */
public final class ForgeUtils {
    private static final String FORGE_MAVEN = "https://maven.minecraftforge.net/net/minecraftforge/forge/";

    private ForgeUtils() {
    }

    /** Versions such as "1.20.1-47.4.9", or null when the list cannot be read. */
    @SuppressWarnings("unchecked")
    public static List<String> downloadForgeVersions() throws IOException {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            // The result of the cached download is cast to a list without a check, hence the
            // suppression on the method.
            return (List<String>) DownloadUtils.downloadStringCached(FORGE_MAVEN + "maven-metadata.xml", "forge_versions",
                    new ParseCallbackImpl(parser, 1));
        } catch (ParserConfigurationException | SAXException | DownloadUtils.ParseException e) {
            return null;
        }
    }

    public static String getInstallerUrl(String version) {
        // For example, version 1.20.1-47.4.9 gives 1.20.1-47.4.9/forge-1.20.1-47.4.9-installer.jar
        // under the Maven root.
        return FORGE_MAVEN + version + "/forge-" + version + "-installer.jar";
    }

    /** The <version> entries of a Maven metadata file, in order. */
    public static List<String> parseXml(SAXParser parser, String xml) throws DownloadUtils.ParseException {
        List<String> versions = new ArrayList<>();
        try {
            parser.parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
                // Holds the text of the version element being read, or null outside one;
                // characters can arrive in several chunks, so they are appended rather than set.
                private StringBuilder text;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // Any other start tag clears the buffer, so only text directly inside a
                    // version element is kept.
                    text = qName.equals("version") ? new StringBuilder() : null;
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    if (text != null) text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    // Trimming drops surrounding whitespace, so <version> 1.20.1-47.4.9 </version>
                    // adds "1.20.1-47.4.9". Resetting after every end tag keeps later text out of
                    // the next entry.
                    if (text != null) versions.add(text.toString().trim());
                    text = null;
                }
            });
        } catch (SAXException | IOException e) {
            // Reader and SAX errors both become ParseException, so callers see one failure type
            // for unreadable XML.
            throw new DownloadUtils.ParseException(e);
        }
        return versions;
    }
}

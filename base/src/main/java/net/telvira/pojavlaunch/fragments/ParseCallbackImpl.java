/*
 * Adapts a SAXParser to DownloadUtils.ParseCallback. Each string given to process goes to the
 * NeoForge or the Forge XML parser, as the stored index selects, and that parser's result is
 * returned.
 */
package net.telvira.pojavlaunch.fragments;

import javax.xml.parsers.SAXParser;

import net.telvira.pojavlaunch.modloaders.ForgeUtils;
import net.telvira.pojavlaunch.utils.DownloadUtils;

public final class ParseCallbackImpl implements DownloadUtils.ParseCallback {
    public final int $caseIndex;
    public final SAXParser parser;

    public ParseCallbackImpl(SAXParser parser, int i) {
        this.$caseIndex = i;
        this.parser = parser;
    }

    @Override
    public final Object process(String str) throws DownloadUtils.ParseException {
        switch (this.$caseIndex) {
            case 0:
                return NeoForgeInstallFragment.parseXml(this.parser, str);
            // Any index but 0 uses ForgeUtils, and a ParseException from either parser propagates
            // to the caller.
            default:
                return ForgeUtils.parseXml(this.parser, str);
        }
    }
}

/*
 * Adapts Tools' static path predicates to FileFilter, for example for File.listFiles, choosing
 * directory, jar, json, zip or general file acceptance by selector.
 */
package net.telvira.pojavlaunch;

import java.io.File;
import java.io.FileFilter;

public final class ToolsFileFilter implements FileFilter {

    public final int selector;

    public ToolsFileFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean accept(File path) {
        switch (selector) {
            case 0:
                return Tools.acceptDirectory(path);
            case 1:
                return Tools.acceptJar(path);
            case 2:
                return Tools.acceptJson(path);
            case 3:
                return Tools.acceptZip(path);
            // Selectors above 3 or below 0 use the general file test.
            default:
                return Tools.acceptFile(path);
        }
    }
}

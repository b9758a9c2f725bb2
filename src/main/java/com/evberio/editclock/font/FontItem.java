/*
 * Immutable pair of a font's asset file name, used to load it, and the label shown to the user.
 */
package com.evberio.editclock.font;

public class FontItem {

    private String fileName;
    private String label;

    public FontItem( String fileName, String label ) {
        this.fileName = fileName;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getFileName() {
        return fileName;
    }
}

/*
 * Holds the path of one picked image, which is also its text form.
 */
package model;

public class ImageEntry {
    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}

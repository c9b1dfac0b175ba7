// Stand-in for the IDE platform: the images plug-in's image information.
package org.intellij.images.util;

/**
 * Only Info is here; the platform class also reads image files.
 */
public class ImageInfoReader {
  public static class Info {
    public int width;
    public int height;
    public int bpp;

    public Info(int width, int height, int bpp) {
      this.width = width;
      this.height = height;
      this.bpp = bpp;
    }
  }
}

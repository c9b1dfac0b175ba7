// Stand-in for the IDE platform: the images plug-in's size index; it reads the image's real size with javax.imageio.
package org.intellij.images.index;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.indexing.FileBasedIndex;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageInfoIndex {
  public static class ImageInfo {
    public final int width;
    public final int height;

    ImageInfo(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  /** Hands the size of the image to the processor; nothing for a file that is no readable image. */
  public static void processValues(VirtualFile file, FileBasedIndex.ValueProcessor<ImageInfo> processor, Project project) {
    try {
      BufferedImage image = ImageIO.read(new File(file.getPath()));
      if (image != null) processor.process(file, new ImageInfo(image.getWidth(), image.getHeight()));
    }
    catch (IOException ignored) {
    }
  }
}

// Stand-in for the IDE platform: the images plug-in's icons; no pictures here.
package icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public class ImagesIcons {
  public static final Icon ImagesFileType = EmptyIcon.ICON_16;
}

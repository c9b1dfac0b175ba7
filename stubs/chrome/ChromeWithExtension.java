// Stand-in for Chrome with the IDE-support extension: loads a page from a file: URL and reports what it gives to the debugger.
package chrome;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChromeWithExtension {
  public interface Listener {
    void globalObjectCleared();

    /** mapUrl is the map's URL as the script names it; an inline data: map comes as mapData instead. */
    void scriptParsed(String id, String url, int startLine, int startColumn, int endLine, int endColumn, String mapUrl, String mapData);

    void consoleMessage(String level, String text);
  }

  private static final Pattern SCRIPT = Pattern.compile("<script[^>]*\\ssrc=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
  private static final Pattern MAP = Pattern.compile("//[#@] sourceMappingURL=(\\S+)");
  private static final Pattern CONSOLE = Pattern.compile("console\\.(log|warn|error)\\(\\s*([\"'])(.*?)\\2\\s*\\)");
  private final Listener myListener;
  private boolean myConsoleEnabled;
  private String myCurrentUrl;
  private int myScriptCount;

  public ChromeWithExtension(Listener listener) {
    myListener = listener;
  }

  public void enableConsole() {
    myConsoleEnabled = true;
  }

  public String getCurrentUrl() {
    return myCurrentUrl;
  }

  /** Loads the page: the global object is cleared, then each script is parsed and what it logs reaches the console. */
  public void load(String url) throws IOException {
    myCurrentUrl = url;
    myListener.globalObjectCleared();
    URI page = URI.create(url);
    // Only scripts with a src attribute are found here; Chrome also parses inline script blocks.
    for (Matcher script = SCRIPT.matcher(read(page)); script.find(); ) {
      URI scriptUri = page.resolve(script.group(1));
      String text = read(scriptUri);
      Matcher map = MAP.matcher(text);
      String mapUrl = map.find() ? map.group(1) : null, mapData = null;
      if (mapUrl != null && mapUrl.startsWith("data:")) {
        String data = mapUrl.substring(mapUrl.indexOf(',') + 1);
        mapData = mapUrl.substring(0, mapUrl.indexOf(',')).endsWith(";base64")
                  ? new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8) : URLDecoder.decode(data, "UTF-8");
        mapUrl = null;
      }
      String[] lines = text.split("\n", -1);
      myListener.scriptParsed(String.valueOf(++myScriptCount), scriptUri.toString(), 0, 0, lines.length - 1, lines[lines.length - 1].length(), mapUrl, mapData);
      // Messages come from matching literal-string console calls in the text, not from running it,
      // so a call that never runs is still reported; Chrome reports only calls that execute.
      for (Matcher console = CONSOLE.matcher(text); myConsoleEnabled && console.find(); ) myListener.consoleMessage(console.group(1), console.group(3));
    }
  }

  private static String read(URI uri) throws IOException {
    return new String(Files.readAllBytes(Paths.get(uri)), StandardCharsets.UTF_8);
  }
}

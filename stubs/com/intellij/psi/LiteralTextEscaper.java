// Stand-in for the IDE platform: maps a host's text to the injected text; the simple one keeps it as it is.
package com.intellij.psi;

public abstract class LiteralTextEscaper<T extends PsiLanguageInjectionHost> {
  protected final T myHost;

  protected LiteralTextEscaper(T host) {
    myHost = host;
  }

  public abstract boolean decode(StringBuilder outChars);

  public static <T extends PsiLanguageInjectionHost> LiteralTextEscaper<T> createSimple(T element) {
    return new LiteralTextEscaper<T>(element) {
      public boolean decode(StringBuilder outChars) {
        // Appends the whole text; the platform's decode takes a range and appends only that part.
        outChars.append(myHost.getText());
        return true;
      }
    };
  }
}

// Stand-in under the minified name i4.w_2 for androidx.webkit's WebViewFeatureInternal (minified-names.md):
// a feature is supported when the installed WebView's provider (x_2.d()) reports it.
package i4;

public final class w_2 {
  /** The MULTI_PROCESS feature. */
  public static final w_2 R = new w_2("MULTI_PROCESS");

  private final String name;

  private w_2(String name) {
    this.name = name;
  }

  /** Whether the installed WebView supports this feature. */
  public boolean d() {
    return b(name);
  }

  public static UnsupportedOperationException a() {
    return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
  }

  /** Whether the feature of that public name is supported. */
  public static boolean b(String name) {
    return x_2.d().getWebViewFeatures().contains(name);
  }
}

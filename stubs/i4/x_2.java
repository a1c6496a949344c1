// Stand-in under the minified name i4.x_2 for androidx.webkit's WebViewGlueCommunicator (minified-names.md).
package i4;

public final class x_2 {
  private static final y_2 PROVIDER = new y_2();

  private x_2() {
  }

  /** The installed WebView's provider. */
  public static y_2 d() {
    return PROVIDER;
  }
}

// Stand-in under the minified name i4.h_2 for androidx.webkit's ApiHelperForO (minified-names.md).
package i4;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class h_2 {
  private h_2() {
  }

  public static PackageInfo a() {
    return WebView.getCurrentWebViewPackage();
  }
}

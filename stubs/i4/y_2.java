// Stand-in under the minified name i4.y_2 for androidx.webkit's WebViewProviderFactory (minified-names.md).
// The installed WebView is a host that is not here: this provider reports no features and no multi-process
// renderer until the host side (a test, the example) gives it some.
package i4;

import java.util.HashSet;
import java.util.Set;

public final class y_2 {
  private final Set<String> features = new HashSet<>();
  private boolean multiProcessEnabled;

  /** The features that the installed WebView reports, by their public names; the host side adds to it. */
  public Set<String> getWebViewFeatures() {
    return features;
  }

  /** Set by the host side: whether the installed WebView runs its renderer in a separate process. */
  public void setMultiProcessEnabled(boolean enabled) {
    multiProcessEnabled = enabled;
  }

  public Statics getStatics() {
    return new Statics();
  }

  public final class Statics {
    public boolean isMultiProcessEnabled() {
      return multiProcessEnabled;
    }
  }
}

// Stand-in for Flutter's io.flutter.plugin.platform.PlatformView: Flutter is the host that embeds the view and is not here.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}

/*
 * Flutter platform view that builds a ParallaxView from the creation params' "list" of strings and
 * forwards getView and dispose to it; null params or a missing list throws.
 */
package parallax

import android.content.Context
import android.view.View
import io.flutter.plugin.platform.PlatformView

class ParallaxPlatformView(
    private val context: Context,
    viewId: Int,
    private val params: Map<String?, Any?>?
) : PlatformView {
    private var view: ParallaxView

    override fun getView(): View {
        return view.createView()
    }

    override fun dispose() {
        view.dispose()
    }

    init {
        val list = (params?.get("list") as List<String>)
        view = ParallaxView(context, list)
    }
}

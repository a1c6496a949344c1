package webview

import android.content.pm.PackageInfo
import android.webkit.WebMessagePort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class WebViewCompatTest {
    @Test
    fun packageInfoIsTheFrameworksCurrentWebViewPackage() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        assertEquals("com.google.android.webview", WebViewCompat.getPackageInfo().packageName)
    }

    @Test
    fun multiProcessIsRefusedWhereTheWebViewLacksTheFeature() {
        // no WebView APK is installed under Robolectric: androidx.webkit finds no features
        assertFalse(WebViewFeatureChecker.isSupported("MULTI_PROCESS"))
        assertThrows(UnsupportedOperationException::class.java) { WebViewCompat.isMultiProcessEnabled2() }
    }

    @Test
    fun webMessageDataGivesItsStringAndPorts() {
        val port = object : WebMessagePortProvider() {
            override fun getPort(): WebMessagePort? = null
        }
        val data = WebMessageData("hello", arrayOf(port))
        assertEquals("hello", data.string)
        assertSame(port, data.ports.single())
    }
}

package webview

import android.content.pm.PackageInfo
import android.webkit.WebMessagePort
import i4.x_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class WebViewCompatTest {
    private val installedWebView = x_2.d()

    @Before
    fun aWebViewWithoutFeatures() {
        installedWebView.getWebViewFeatures().clear()
        installedWebView.setMultiProcessEnabled(false)
    }

    @Test
    fun packageInfoIsTheFrameworksCurrentWebViewPackage() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        assertEquals("com.google.android.webview", WebViewCompat.getPackageInfo().packageName)
    }

    @Test
    fun multiProcessIsAnsweredOnlyWhenTheWebViewHasTheFeature() {
        assertFalse(WebViewFeatureChecker.isSupported("MULTI_PROCESS"))
        assertThrows(UnsupportedOperationException::class.java) { WebViewCompat.isMultiProcessEnabled2() }

        installedWebView.getWebViewFeatures().add("MULTI_PROCESS")
        assertTrue(WebViewFeatureChecker.isSupported("MULTI_PROCESS"))
        assertFalse(WebViewCompat.isMultiProcessEnabled2())
        installedWebView.setMultiProcessEnabled(true)
        assertTrue(WebViewCompat.isMultiProcessEnabled2())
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

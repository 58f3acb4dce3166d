/*
 * Loads a website in an embedded WebView and covers it with a loading layout until a page
 * finishes. CustomWebViewClient keeps every link inside the WebView and hides the loading layout
 * in onPageFinished. The binding is inflated in onCreateView, the WebView is set up and loaded in
 * onViewCreated, and it is destroyed in onDestroyView before the base class runs.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentNewsBinding

class News : BaseFragment() {

    lateinit var binding: FragmentNewsBinding

    private val urlFacebookPage = "https://www.facebook.com/example-page"

    private val urlMyWeb ="https://news-site.example"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewsBinding.inflate(inflater, container, false)
        val view: View = binding.root
        database()
        setWidget(view)
        setEvent()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        innitWebView()
    }

    private fun innitWebView() {
        // Shown here only; onPageFinished hides it, so after the first page finishes it stays
        // hidden for later pages.
        binding.initLoadingLL.visibility = View.VISIBLE
        // Set before loadUrl so the first page's finish callback reaches this client.
        binding.myWebView.webViewClient = CustomWebViewClient()
        binding.myWebView.settings.apply {
            javaScriptEnabled = true
            displayZoomControls =true

        }
        binding.myWebView.loadUrl(urlMyWeb)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {

        // Runs before super.onDestroyView so the binding and its WebView are still reachable for
        // teardown.
        val myWebView = binding.myWebView
        myWebView.stopLoading()
        myWebView.removeAllViews()
        myWebView.destroy()

        super.onDestroyView()
    }

    private fun setWidget(view: View) {


    }

    private fun setEvent() {

    }

    private fun database() {

    }

    private fun setSetting() {

    }

    /**
     * Inner class so its callbacks can reach the fragment's binding.
     */
    inner class CustomWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false lets the WebView load every requested address itself, so links open
            // here instead of in another app.
            return false
        }
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if(binding.initLoadingLL!=null){
                binding.initLoadingLL.visibility =View.GONE
            }
        }
    }

}

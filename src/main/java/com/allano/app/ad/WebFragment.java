/*
 * Owns the WebView and routes every load into it. When HoiActivity reports a launch URI, that page
 * loads first; otherwise setUrls shows its first entry as home. selectItem appends a country query
 * parameter taken from HoiActivity, so a home entry with country US gets ?country=US. Every load
 * tells HoiActivity whether menu sliding is allowed, which is true only for home. isBackHandled
 * lets the caller step back through the page history first, and links that start a download are
 * handed to HoiActivity.downloadFile.
 */
package com.allano.app.ad;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collection;

// The page area: the config's URLs, home first, or the page that the app was started for.
public final class WebFragment extends Fragment implements DownloadListener {
   private final ArrayList urls = new ArrayList();
   private WebView webView;
   private boolean launchUriShown;

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.webView = (WebView)inflater.inflate(R.layout.fragment_web, container, false);
      this.webView.setWebViewClient(new WebViewClient());
      this.webView.setDownloadListener(this);
      Uri launchUri = ((HoiActivity)this.getActivity()).getLaunchUri();
      if(launchUri != null) {
         // Setting this flag before any setUrls call stops the config's home page from replacing
         // the launch page. Nothing ever clears it, so this fragment never jumps to home on its
         // own.
         this.launchUriShown = true;
         this.selectUrl(launchUri.toString(), Boolean.valueOf(false));
      }
      return this.webView;
   }

   public final void setUrls(Collection urls) {
      // Entries are appended, so a second setUrls call adds after the first, and selectItem
      // positions count across both lists.
      this.urls.addAll(urls);
      if(!this.launchUriShown) {
         this.selectItem(0, Boolean.valueOf(true));
      }
   }

   public final void selectItem(int position, Boolean isHome) {
      if(position < this.urls.size()) {
         String countryCode = ((HoiActivity)this.getActivity()).getCountryCode();
         this.selectUrl(Uri.parse((String)this.urls.get(position)).buildUpon().appendQueryParameter("country", countryCode).toString(), isHome);
      }
   }

   public final void selectUrl(String url, Boolean isHome) {
      this.webView.loadUrl(url);
      ((HoiActivity)this.getActivity()).setSlidingEnabled(isHome.booleanValue());
   }

   public final boolean isBackHandled() {
      if(this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      }
      return false;
   }

   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      ((HoiActivity)this.getActivity()).downloadFile(url);
   }
}

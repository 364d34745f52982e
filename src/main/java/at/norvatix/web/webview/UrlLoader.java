/*
 * Loadable that holds one url, loads it into a WebView and can be written to a Parcel, so a
 * WebViewConfig carrying it can be parcelled too.
 */
package at.norvatix.web.webview;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

public class UrlLoader implements WebViewConfig.Loadable, Parcelable {

    public static final Creator<UrlLoader> CREATOR = new Creator<UrlLoader>() {
        @Override
        public UrlLoader createFromParcel(Parcel in) {
            return new UrlLoader(in);
        }

        @Override
        public UrlLoader[] newArray(int size) {
            return new UrlLoader[size];
        }
    };

    private String url;

    public UrlLoader(String url) {
        this.url = url;
    }

    /**
     * Reads the single string that writeToParcel writes; the two must change together.
     */
    protected UrlLoader(Parcel in) {
        url = in.readString();
    }

    @Override
    public void load(WebView webView) {
        webView.loadUrl(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}

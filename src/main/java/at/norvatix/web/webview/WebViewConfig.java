/*
 * Holds the flags and error layout that A3WebView reads in setConfig, plus the Loadable that fills
 * its WebView, and writes them all to a Parcel. Instances come from forUrl or from CREATOR. The
 * flags are package-private, so outside this package only enableJavaScript changes them, and it
 * returns the same instance for chaining.
 */
package at.norvatix.web.webview;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * WebViewConfig object to configure an {@link A3WebView}.
 */
public class WebViewConfig implements Parcelable {

    /**
     * Defaults: the spinner shows until the first page finishes, JavaScript is off and http links
     * stay inside the WebView.
     */
    boolean showLoading = true;
    boolean javaScriptEnabled = false;
    boolean openExternally = false;

    int errorLayout = R.layout.web_view_error;

    final Loadable content;

    private WebViewConfig(Loadable content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same three bytes, the int and the content in this
        // order, so the two must stay in step.
        dest.writeByte(this.showLoading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.javaScriptEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openExternally ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorLayout);
        dest.writeParcelable(this.content, flags);
    }

    protected WebViewConfig(Parcel in) {
        this.showLoading = in.readByte() != 0;
        this.javaScriptEnabled = in.readByte() != 0;
        this.openExternally = in.readByte() != 0;
        this.errorLayout = in.readInt();
        // Finds the concrete Loadable class, such as UrlLoader, through the class loader of the
        // Loadable interface.
        this.content = in.readParcelable(Loadable.class.getClassLoader());
    }

    public static final Creator<WebViewConfig> CREATOR = new Creator<WebViewConfig>() {
        @Override
        public WebViewConfig createFromParcel(Parcel source) {
            return new WebViewConfig(source);
        }

        @Override
        public WebViewConfig[] newArray(int size) {
            return new WebViewConfig[size];
        }
    };

    public static WebViewConfig forUrl(String url) {
        return new WebViewConfig(new UrlLoader(url));
    }

    public WebViewConfig enableJavaScript() {
        this.javaScriptEnabled = true;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public interface Loadable extends Parcelable {

        void load(WebView webView);
    }
}

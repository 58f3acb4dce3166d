// Stand-in for richlinkpreview RichLinkViewTelegram: fetches a page with OkHttp and shows its og:title/description/image.
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RichLinkViewTelegram extends LinearLayout {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final TextView siteView, titleView, descriptionView;
    private final ImageView imageView;
    private String mainUrl;

    public RichLinkViewTelegram(Context context) { this(context, null); }

    public RichLinkViewTelegram(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RichLinkViewTelegram(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        siteView = new TextView(context);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(3);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(siteView);
        addView(titleView);
        addView(descriptionView);
        addView(imageView);
    }

    /** Loads the page at url off the main thread; on the main thread the preview shows it (unless another link was set since) and the listener is told. */
    public void setLink(String url, ViewListener listener) {
        mainUrl = url;
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            main.post(() -> listener.onError(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    Map<String, String> meta = readMeta(body.string());
                    HttpUrl page = response.request().url();
                    String image = meta.get("og:image");
                    HttpUrl imageUrl = image == null ? null : page.resolve(image);
                    Bitmap bitmap = imageUrl == null ? null : fetchBitmap(imageUrl);
                    String site = meta.containsKey("og:site_name") ? meta.get("og:site_name") : page.host();
                    main.post(() -> {
                        if (url.equals(mainUrl)) {
                            show(siteView, site);
                            show(titleView, meta.get("og:title"));
                            show(descriptionView, meta.get("og:description"));
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(bitmap == null ? GONE : VISIBLE);
                        }
                        listener.onSuccess(true);
                    });
                } catch (Exception e) {
                    main.post(() -> listener.onError(e));
                }
            }
        });
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static Bitmap fetchBitmap(HttpUrl url) {
        try (Response r = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!r.isSuccessful()) return null;
            byte[] bytes = r.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** og:* (and name=description) meta tags of the page, og:title / og:description falling back to the title and description tags. */
    static Map<String, String> readMeta(String html) {
        Map<String, String> meta = new HashMap<>();
        Matcher tag = META.matcher(html);
        while (tag.find()) {
            String key = null, content = null;
            Matcher a = ATTR.matcher(tag.group());
            while (a.find()) {
                String name = a.group(1).toLowerCase();
                String value = a.group(2) != null ? a.group(2) : a.group(3);
                if (name.equals("property") || name.equals("name")) key = value.toLowerCase();
                else if (name.equals("content")) content = Html.fromHtml(value).toString().trim();
            }
            if (key != null && content != null && !meta.containsKey(key)) meta.put(key, content);
        }
        if (!meta.containsKey("og:description") && meta.containsKey("description")) meta.put("og:description", meta.get("description"));
        if (!meta.containsKey("og:title")) {
            Matcher t = TITLE.matcher(html);
            if (t.find()) meta.put("og:title", Html.fromHtml(t.group(1)).toString().trim());
        }
        return meta;
    }
}

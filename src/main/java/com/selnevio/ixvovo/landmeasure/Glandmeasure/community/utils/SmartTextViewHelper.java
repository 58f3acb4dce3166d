package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that turns #hashtags, @mentions, e-mail addresses, phone numbers and web URLs of its
 * text into links and reports taps through {@link SmartTextCallback}. With setHideView(true) a long
 * text is cut short and ends with a "..." link that calls viewMoreClick().
 */
public class SmartTextViewHelper extends AppCompatTextView {

    public enum SmartTextType { HASHTAG, MENTION, EMAIL, PHONE, URL, VIEW_MORE }

    public interface SmartTextCallback {
        void hashTagClick(String hashTag);

        void mentionClick(String mention);

        void emailClick(String email);

        void phoneNumberClick(String phoneNumber);

        void webUrlClick(String webUrl);

        void viewMoreClick();
    }

    private static final Pattern HASHTAG = Pattern.compile("#[\\p{L}\\p{M}\\p{N}_]+");
    private static final Pattern MENTION = Pattern.compile("@[\\p{L}\\p{M}\\p{N}_.]+");
    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d\\- ]{7,}\\d");
    /** Texts longer than this are cut when the view hides the rest. */
    private static final int HIDE_LENGTH = 200;

    private SmartTextCallback smartTextCallback;
    private boolean hideView;
    /** The text as set, before links and cutting; no initializer, so text set while constructing stays. */
    private CharSequence fullText;

    public SmartTextViewHelper(Context context) {
        super(context);
    }

    public SmartTextViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmartTextCallback(SmartTextCallback callback) {
        smartTextCallback = callback;
        CharSequence text = fullText;
        // Set here, not in setText: TextView.setMovementMethod sets the text again.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    public void setHideView(boolean hide) {
        hideView = hide;
        setText(fullText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? "" : text;
        if (smartTextCallback == null) {
            super.setText(text, type);
            return;
        }
        String plain = fullText.toString();
        boolean cut = hideView && plain.length() > HIDE_LENGTH;
        if (cut) plain = plain.substring(0, HIDE_LENGTH);
        SpannableStringBuilder sb = new SpannableStringBuilder(plain);
        boolean[] taken = new boolean[plain.length()];
        link(sb, taken, Patterns.WEB_URL, SmartTextType.URL);
        link(sb, taken, Patterns.EMAIL_ADDRESS, SmartTextType.EMAIL);
        link(sb, taken, MENTION, SmartTextType.MENTION);
        link(sb, taken, HASHTAG, SmartTextType.HASHTAG);
        link(sb, taken, PHONE, SmartTextType.PHONE);
        if (cut) {
            int start = sb.length();
            sb.append(" ...");
            sb.setSpan(new SmartSpan("", SmartTextType.VIEW_MORE), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(sb, BufferType.SPANNABLE);
    }

    private void link(SpannableStringBuilder sb, boolean[] taken, Pattern pattern, SmartTextType type) {
        Matcher m = pattern.matcher(sb.toString());
        while (m.find()) {
            boolean free = true;
            for (int i = m.start(); i < m.end(); i++) if (taken[i]) { free = false; break; }
            // A URL match that is really an e-mail's domain or a bare number is left to the later patterns.
            if (!free || (type == SmartTextType.URL && (m.start() > 0 && sb.charAt(m.start() - 1) == '@'
                    || !m.group().matches(".*[a-zA-Z].*")))) continue;
            for (int i = m.start(); i < m.end(); i++) taken[i] = true;
            sb.setSpan(new SmartSpan(m.group(), type), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class SmartSpan extends ClickableSpan {
        private final String value;
        private final SmartTextType type;

        SmartSpan(String value, SmartTextType type) {
            this.value = value;
            this.type = type;
        }

        @Override
        public void onClick(@NonNull View widget) {
            SmartTextCallback cb = smartTextCallback;
            if (cb == null) return;
            switch (type) {
                case HASHTAG: cb.hashTagClick(value); break;
                case MENTION: cb.mentionClick(value); break;
                case EMAIL: cb.emailClick(value); break;
                case PHONE: cb.phoneNumberClick(value); break;
                case URL: cb.webUrlClick(value); break;
                case VIEW_MORE: cb.viewMoreClick(); break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /** The #hashtags of the text, with their '#', in the order they appear. */
    public static ArrayList<String> getHashtags(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) return list;
        Matcher m = HASHTAG.matcher(text);
        while (m.find()) list.add(m.group());
        return list;
    }

    public static boolean isValidEmail(CharSequence text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}

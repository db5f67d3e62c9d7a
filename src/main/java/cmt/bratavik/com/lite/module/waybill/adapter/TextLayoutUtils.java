/*
 * Predicts how many lines a TextView's current text will take at a given width by laying it out
 * off-screen with StaticLayout, using the view's own paint, spacing, padding and ellipsize
 * settings. getLimitedLineCount is the entry point: it uses StaticLayout.Builder on API 23 and
 * later and the deprecated constructor below that, then caps the count at the view's maxLines.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextLayoutUtils {

    @SuppressWarnings("deprecation") //使用于API <23 计算TextView显示行数
    private static StaticLayout createStaticLayout(TextView textView, int layoutWidth) {
        // The last argument is the ellipsized width, set to the full layout width.
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(),
                layoutWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding(), textView.getEllipsize(), layoutWidth);
    }

    private static StaticLayout createBuilderLayout(TextView textView, int layoutWidth) {
        // A maxLines of -1 is treated as no limit by passing Integer.MAX_VALUE to the builder.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), layoutWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // TextView.getJustificationMode and the builder's setJustificationMode exist only from API
        // 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }

        // Ellipsizing is applied only to views without a key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(layoutWidth);
        }

        return builder.build();
    }

    /**
     * 获取TextView 固定宽度的文本显示行数
     */
    public static int getLimitedLineCount(TextView textView, int maxWidth) {
        // Compound padding covers compound drawables as well as padding; example: maxWidth 300
        // with 12px on each side leaves 276px for the text.
        int availbleWidth = maxWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = createBuilderLayout(textView, availbleWidth);
        } else {
            layout = createStaticLayout(textView, availbleWidth);
        }
        int lineCount = layout.getLineCount();
        int maxLines = textView.getMaxLines();
        // Caps the result at maxLines, with -1 meaning no cap; example: a 5-line layout returns 3
        // with maxLines 3, and 5 with maxLines -1.
        return (maxLines == -1 || maxLines > lineCount) ? lineCount : maxLines;
    }
}

/*
 * Counts the lines a TextView's text would take at a given width without waiting for layout. It
 * builds a StaticLayout from the view's paint, spacing, padding, break and ellipsize settings,
 * using the Builder on API 23+ and the older constructor below that. The count is then capped by
 * the view's maxLines.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewLinesUtil {


    //可以在任意时候调用
    public static int getTextViewLines(TextView textView, int width) {
        // The width passed in is the whole view. Example: 300 - 16 left - 16 right = 268 px for
        // the text.
        int availableTextWidth = width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = getStaticLayout23(textView, availableTextWidth);
        } else {
            staticLayout = getStaticLayout(textView, availableTextWidth);
        }
        int lineCount = staticLayout.getLineCount();
        int maxLines = textView.getMaxLines();
        // A maxLines of -1 is treated as no limit. Example: 5 laid-out lines with maxLines 3
        // returns 3, and with -1 returns 5.
        if (maxLines == -1 || maxLines > lineCount) {
            return lineCount;
        } else {
            return maxLines;
        }
    }

    private static StaticLayout getStaticLayout23(TextView textView, int availableTextWidth) {
        // -1 becomes Integer.MAX_VALUE so the builder doesn't limit lines when the view has no
        // limit.
        StaticLayout.Builder builder = StaticLayout.Builder.
                obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), availableTextWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)//对齐方式
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)//测量方式
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())//行间距
                .setIncludePad(textView.getIncludeFontPadding())//是否包含字体padding
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // setJustificationMode and getJustificationMode exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is copied only when the view has no key listener, and it uses the same width
        // as the text so truncation matches.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(availableTextWidth);
        }
        return builder.build();
    }

    private static StaticLayout getStaticLayout(TextView textView, int availableTextWidth) {
        // This constructor takes the spacing multiplier before the extra, the reverse of the
        // Builder's setLineSpacing. A null ellipsize means no truncation.
        return new StaticLayout(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                availableTextWidth,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),
                textView.getEllipsize(),
                availableTextWidth
        );
    }
}

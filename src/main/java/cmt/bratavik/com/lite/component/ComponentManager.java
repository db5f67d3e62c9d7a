package cmt.bratavik.com.lite.component;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

/**
 * What the cashbook screens need before they can show an entry: the list of bill types and the
 * icon font that draws a type's icon. It hands the loading and the cache (ten minutes) to
 * CashbookFactory.
 */
public class ComponentManager {

    private static ComponentManager sInstance;

    public static synchronized ComponentManager getInstance() {
        if (sInstance == null) {
            sInstance = new ComponentManager();
        }
        return sInstance;
    }

    private ComponentManager() {
    }

    /**
     * Whether the types and the icon font are loaded and still fresh.
     */
    public boolean isReady() {
        return CashbookFactory.getInstance().isCached();
    }

    /**
     * Runs onReady (with the font file's path) at once when ready, else after loading the types
     * and the font on the main thread; a failed load goes to onError.
     */
    public void whenReady(Consumer onReady, Consumer<Throwable> onError) {
        CashbookFactory.getInstance().getAllCashbookTypeList(onReady, onError);
    }

    /**
     * Draws the icon of the bill category (a type code) in the view with the icon font.
     */
    public void bindCategory(TextView view, String category) {
        setTypeIcon(view, category);
    }

    /**
     * Draws the icon of the type code in the view with the icon font.
     */
    public void setTypeIcon(TextView view, String typeCode) {
        CashbookFactory.getInstance().setIconFont(view, typeCode);
    }
}

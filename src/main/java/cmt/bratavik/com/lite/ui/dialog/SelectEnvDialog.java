/*
 * Lists the selectable environments in a dialog and reports the tapped one to a listener. Labels
 * are copied from Env.values() in declaration order, and the adapter renders them. The item-click
 * handler maps the clicked position back to Env.values()[position]. That mapping is correct only
 * because the label list and the enum array share the same order and length. On show the window is
 * widened to three quarters of the screen width.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;

import java.util.ArrayList;
import java.util.List;

public class SelectEnvDialog extends Dialog {
    private ListView  listView;

    private Context context;

    private OnEnvSelectedListener envListener;

    private EnvAdapter adapter;

    /**
     * Filled once in the constructor. Index i holds the label of Env.values()[i].
     */
    private List<String> envLabels = new ArrayList<>();

    public static enum Env {
        TEST("TEST"),
        DEMO("DEMO"),
        GRAY("GRAY"),
        PRODUCT("PRODUCT");

        private String label;

        private Env(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
    public SelectEnvDialog(Context context) {
        super(context);
        this.context = context;
        // The root of list_dialog_layout is cast to ListView, so that layout's root must be a
        // ListView.
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.list_dialog_layout, null);
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Env[] envs =Env.values();
        for(Env env : envs) {
            envLabels.add(env.getLabel());
        }
        listView.setLayoutParams(layoutParams);
        setContentView(listView);

        adapter = new EnvAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before a listener is set are ignored. The dialog is not dismissed here, so
            // closing it is up to the listener.
            if(envListener != null) {
                envListener.onEnvSelected(Env.values()[position]);
            }
        });
    }
    

    public void setEnvListener(OnEnvSelectedListener listener) {
        this.envListener = listener;
    }


    @Override
    public void show() {
        super.show();
        // This runs after super.show() so that the width overrides the attributes applied when the
        // window appears. A 1080 px display gives a width of 810 px.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(p);
    }

    class EnvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return envLabels.size();
        }

        @Override
        public String getItem(int position) {
            return envLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. That does no harm here because BaseAdapter does not claim
            // stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse. The text is reset on
            // every call, so reused rows never show a stale label.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, parent, false);
            }

            String label = envLabels.get(position);
            TextView textView = convertView.findViewById(R.id.content);
            textView.setText(label);
            return convertView;
        }
    }

    public interface OnEnvSelectedListener {
        void onEnvSelected(Env env);
    }
}

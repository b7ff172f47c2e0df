/*
 * On click, builds a new dialog from the listalert layout, fills its dialoglist ListView with a
 * FontListAdapter over settings.fontNames, and shows it. Item taps go to a FontItemClickListener
 * that receives both this listener, and through it the settings and textView fields, and the
 * dialog so it can close it. A fresh dialog is built on every click.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

class ShowListDialogClickListener implements View.OnClickListener {
  final Clock_Settings settings;
  final TextView textView;

  ShowListDialogClickListener(Clock_Settings settings, TextView textView) {
    this.settings = settings;
    this.textView = textView;
  }

  public void onClick(View view) {
    Dialog dialog = new Dialog(this.settings);
    // A dialog without a title bar, as wide as the window, at the bottom.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(((LayoutInflater)this.settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listalert, null));
    // Width is changed on the window's existing attributes after setContentView, so the dialog
    // spans the screen width.
    dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    dialog.getWindow().setGravity(Gravity.BOTTOM);

    ListView listView = (ListView)dialog.findViewById(R.id.dialoglist);
    // settings is passed twice, once as the adapter's Context and once as its second argument.
    listView.setAdapter(new FontListAdapter(this.settings, this.settings, R.layout.listtext, this.settings.fontNames));
    listView.setOnItemClickListener(new FontItemClickListener(this, dialog));

    dialog.show();
  }
}
